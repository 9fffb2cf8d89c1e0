/*
 * Draws a horizontal bar split into coloured blocks, one per ApplicationResponse, where each
 * block's width is its appCount's share of the sum of all counts. LineStepProgressBar measures its
 * row width and passes it to DrawTouchableUserGroupColorBar, which sizes each ChildBoxUI block and
 * records the widths in the file-level boxWidths list. When touch is enabled, a second row of
 * Indicator boxes reads those widths so a marker sits under the selected block. Horizontal drags
 * go through handleHorizontalDrag, which maps the touch x to a block index, updates the remembered
 * selection and calls touchAction.
 */
package com.landeto.execinsights.android.ui.component.common.linecharts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens.defaultDimens
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.data.response.ApplicationResponse

/**
 * Widths of the most recently drawn blocks, indexed by block position, starting with ten slots
 * and growing as needed. The bar
 * fills it and the indicator row reads it. It is shared by every LineStepProgressBar on screen.
 */
private val boxWidths: MutableList<Dp> = MutableList(10) { defaultDimens.zero }

/**
 * This composable used for draw the colorful progress bar and it's indicator from the values passed as parameter.
 * It supports for user touchable feature.
 */
@Composable
fun LineStepProgressBar(
    barHeight: Dp,
    userGroupList: List<ApplicationResponse>,
    isCornerRounded: Boolean = false,
    isTouchEnable: Boolean = false,
    tagIdentifier: String = "",
    touchAction: ((Int) -> Unit)? = null,
) {
    // Starts at zero dp and is set after layout by onGloballyPositioned, so blocks are first
    // computed against a zero width and computed again once the row is measured and this state
    // changes.
    val parentWidth = remember { mutableStateOf(defaultDimens.zero) }
    val density = LocalDensity.current

    // get Sum of all values
    var maxWidth = 0L
    // The total is the denominator for every block's share; counts 2, 3 and 5 give a total of 10
    // and shares of 0.2, 0.3 and 0.5. With an empty list the total stays 0 and no block or
    // indicator is drawn.
    userGroupList.forEach { value -> maxWidth += value.appCount }

    // get selected block in case of touch enable
    val selectedBlock = remember { mutableIntStateOf(0) }

    // Only the left corners of the white background follow the rounding flag, matching the first
    // block's shape.
    val shape = getCornerShape(isLeftCornerRounded = isCornerRounded, isRightCornerRounded = false)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = CustomColor.white, shape = shape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .addTestTag(tag = tagIdentifier)
                .onGloballyPositioned {
                    // Converts the measured pixel width to dp with the current density; writing
                    // the state recomposes the bar at the new width.
                    parentWidth.value = with(density) { it.size.width.toDp() }
                }
                .pointerInput(userGroupList, maxWidth, isTouchEnable) {
                    // The pointerInput keys restart this block when the list, the total or the
                    // flag changes, so the drag handler never works from an old total.
                    if (isTouchEnable) {
                        // Every drag movement reports the pointer's absolute position, so the
                        // selection follows the finger as it slides; the drag amount is ignored.
                        detectHorizontalDragGestures { change, _ ->
                            handleHorizontalDrag(
                                change = change,
                                size = size,
                                userGroupList = userGroupList,
                                maxWidth = maxWidth,
                                touchAction = touchAction,
                            ) { index ->
                                selectedBlock.intValue = index
                            }
                        }
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DrawTouchableUserGroupColorBar(
                barHeight = barHeight,
                parentWidth = parentWidth.value,
                list = userGroupList,
                selectedBlock = selectedBlock.intValue,
                maxWidth = maxWidth,
                isCornerRounded = isCornerRounded,
                isTouchEnable = isTouchEnable,
            )
        }

        // The indicator row is composed after the bar, so boxWidths already holds the widths from
        // this pass.
        if (isTouchEnable) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .addTestTag(tag = tagIdentifier)
                    .padding(bottom = defaultDimens.large),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // There is one indicator per block, each as wide as its block, so the marker of
                // the selected one lands centred under it.
                for (index in userGroupList.indices) {
                    Indicator(
                        boxWidth = boxWidths[index],
                        isSelected = (selectedBlock.intValue == index),
                    )
                }
            }
        }
    }
}

/**
 * Walks the blocks left to right, adding each one's pixel share of the row width, and picks the
 * first block whose right edge is at or past x. With a width of 300 px and counts 1 and 2, the
 * edges are 100 and 300, so x = 150 selects index 1. A negative x selects index 0, and an x past
 * the last edge selects nothing.
 */
private fun handleHorizontalDrag(
    change: PointerInputChange,
    size: IntSize,
    userGroupList: List<ApplicationResponse>,
    maxWidth: Long,
    touchAction: ((Int) -> Unit)? = null,
    selection: (Int) -> Unit,
) {
    change.position.x.let { x ->
        var totalWidth = 0F
        for (index in userGroupList.indices) {
            totalWidth += size.width.times((userGroupList[index].appCount.toFloat() / maxWidth))
            if (x <= totalWidth) {
                selection(index)
                // Local selection is updated first, then the caller's optional callback receives
                // the same index.
                touchAction?.invoke(index)
                break
            }
        }
    }
}

/**
 * Computes each block's width from its share and parentWidth, stores it in boxWidths, and draws
 * it. The selected block is 1.5 times the bar height when touch is enabled, so 8 dp becomes 12 dp,
 * and the parent Row centres it vertically.
 */
@Composable
private fun DrawTouchableUserGroupColorBar(
    barHeight: Dp,
    parentWidth: Dp,
    list: List<ApplicationResponse>,
    selectedBlock: Int,
    maxWidth: Long,
    isCornerRounded: Boolean,
    isTouchEnable: Boolean,
) {
    // Draw user Group different different block of color in a Rounded shape progress bar
    for (index in list.indices) {
        val progress = (list[index].appCount.toFloat() / maxWidth)
        val actualWidth = Utils.calculateWidth(progress, parentWidth)
        val isSelected: Boolean = (index == selectedBlock)
        // An existing slot is overwritten and a missing one appended, so the list grows past ten
        // blocks but never shrinks; Indicator only reads indices within the current list.
        if (index < boxWidths.size) boxWidths[index] = actualWidth else boxWidths.add(actualWidth)
        // Only the first block may round its left side and the last its right; a single block has
        // both flags, and getCornerShape then rounds only the left.
        ChildBoxUI(
            boxHeight = if (isSelected && isTouchEnable) (barHeight.value * 1.5).toFloat().dp else barHeight,
            boxColor = Utils.getIndexColor(index),
            boxWidth = actualWidth,
            isLeftCornerRounded = (index == 0 && isCornerRounded),
            isRightCornerRounded = (index == list.lastIndex && isCornerRounded),
        )
    }
}

/**
 * Draws one solid block of the given size and colour, with the shape chosen from the two corner
 * flags.
 */
@Composable
fun ChildBoxUI(
    boxHeight: Dp,
    boxColor: Color,
    boxWidth: Dp,
    isLeftCornerRounded: Boolean,
    isRightCornerRounded: Boolean,
) {
    val shape = getCornerShape(isLeftCornerRounded, isRightCornerRounded)

    Column(
        modifier = Modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .height(boxHeight)
                .width(boxWidth)
                .background(color = boxColor, shape = shape),
        )
    }
}

/**
 * A selected block shows the indicator image centred in a box as wide as the block; every other
 * block gets an empty spacer of the same width, so the markers keep the bar's horizontal layout.
 */
@Composable
private fun Indicator(boxWidth: Dp, isSelected: Boolean) {
    // Draw Indicators against each block smartly
    if (isSelected) {
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .width(boxWidth),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(id = R.drawable.indicator),
                contentDescription = "",
                modifier = Modifier
                    .size(defaultDimens.xxLarge),
                alignment = Alignment.BottomCenter,
            )
        }
    } else {
        Box(
            modifier = Modifier
                .height(defaultDimens.extraLarge2)
                .width(boxWidth),
        )
    }
}

/**
 * The left flag wins when both are set; either side uses the extraLarge radius, and with neither
 * flag the shape is a plain rectangle.
 */
private fun getCornerShape(isLeftCornerRounded: Boolean, isRightCornerRounded: Boolean): Shape =
    when {
        isLeftCornerRounded -> RoundedCornerShape(
            topStart = defaultDimens.extraLarge,
            topEnd = defaultDimens.zero,
            bottomEnd = defaultDimens.zero,
            bottomStart = defaultDimens.extraLarge,
        )
        isRightCornerRounded -> RoundedCornerShape(
            topStart = defaultDimens.zero,
            topEnd = defaultDimens.extraLarge,
            bottomEnd = defaultDimens.extraLarge,
            bottomStart = defaultDimens.zero,
        )
        else -> RectangleShape
    }
