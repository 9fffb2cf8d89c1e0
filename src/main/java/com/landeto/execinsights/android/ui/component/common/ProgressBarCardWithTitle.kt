/*
 * Renders a labelled card: a single-line title and value row, then a horizontal progress track
 * whose filled width and optional thumb follow a fractional percent. ProgressBarCardWithTitle
 * builds the test tags and gradient and passes them with the values and style to ProgressBar.
 * ProgressBar measures the track after layout, keeps that width in remembered state, and sizes the
 * fill with calculateProgress. Once the width is known, drawCustomIcon paints the thumb over the
 * track.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.labelInterBold

/**
 * Test tags come from tagIdentifier plus currentIndex, so each card in a list gets distinct tags
 * when the indices differ.
 */
@Composable
fun ProgressBarCardWithTitle(
    currentIndex: Int = 0,
    progressBarValues: ProgressBarValues,
    progressBarStyle: ProgressBarStyle = ProgressBarStyle(
        true, true, false,
        CustomColor.navigationItemTextColor, false
    ),
    tagIdentifier: String = "",
    isAdvanceCategory: Boolean = false,
) {

    // The color stops keep the first half of the gradient fully opaque, then fade to half alpha at
    // the far end. The brush uses linearGradient's default start and end offsets.
    val gradient = Brush.linearGradient(
        0.5f to progressBarStyle.progressColor,
        1.0f to progressBarStyle.progressColor.copy(alpha = 0.5f)
    )

    // An advanced category formats the index into the string resource. Otherwise "-index" is
    // appended to a location tag, giving, for index 1, something like "<location title>-1". The
    // two count and graph tags below follow the same pattern.
    val tagAttribute: String = if (isAdvanceCategory) {
        stringResource(
            R.string.tag_text_index, tagIdentifier, currentIndex
        )
    } else {
        stringResource(
            R.string.tag_location_title, tagIdentifier
        ) + "-" + currentIndex
    }

    val tagCount: String = if (isAdvanceCategory) {
        stringResource(
            R.string.tag_count_index, tagIdentifier, currentIndex
        )
    } else {
        stringResource(
            R.string.tag_location_data, tagIdentifier
        ) + "-" + currentIndex
    }

    val tagProgressBar: String = if (isAdvanceCategory) {
        stringResource(
            R.string.tag_graph_index, tagIdentifier, currentIndex
        )
    } else {
        stringResource(
            R.string.tag_location_line_graph, tagIdentifier
        ) + "-" + currentIndex
    }

    // The padding comes before the background, so the white background covers only the area inside
    // the extraLarge padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppDimens.defaultDimens.extraLarge)
            .background(CustomColor.white)
            .addTestTag(stringResource(R.string.tag_cell_parent)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The title takes weight 1f, so it absorbs the leftover width and ellipsizes first. The
        // value and arrow keep their natural widths.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
        ) {


            Text(
                modifier = Modifier
                    .weight(1f)
                    .addTestTag(tagAttribute),
                text = progressBarValues.text,
                color = CustomColor.trafficInsightItemTitleColor,
                fontSize = TextSize.large,
                fontFamily = FontType.interRegular,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))

            // Bold or regular label style is picked from the style flag. The title's style, by
            // contrast, is fixed.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .addTestTag(tagCount),
                text = progressBarValues.value,
                color = CustomColor.riskArcRiskTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = if (progressBarStyle.isTextStyleBold) labelInterBold else label
            )

            // The arrow's tag always uses the location resource with "-index", whatever
            // isAdvanceCategory is.
            if (progressBarStyle.isArrowRequired) {
                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
                Image(
                    painter = painterResource(R.drawable.arrow_forward24),
                    contentDescription = null,
                    modifier = Modifier
                        .addTestTag(
                            stringResource(
                                R.string.tag_location_arrow,
                                tagIdentifier
                            ) + "-" + currentIndex
                        )
                        .size(AppDimens.defaultDimens.large2)
                )
            }
        }

        // The bar sits below the title row in the same column and receives the tag and gradient
        // computed above.
        ProgressBar(
            progressBarValues,
            progressBarStyle,
            gradient,
            tagProgressBar
        )
    }
}

/**
 * The outer Box is taller than the track. The track and the optional thumb layer both align to
 * CenterStart inside it.
 */
@Composable
fun ProgressBar(
    progressBarValues: ProgressBarValues,
    progressBarStyle: ProgressBarStyle,
    gradient: Brush,
    graphTag: String,
) {

    Box(
        modifier = Modifier
            .addTestTag(graphTag)
            .padding(top = AppDimens.defaultDimens.normal)
            .height(AppDimens.defaultDimens.xxLarge)
            .fillMaxWidth(), contentAlignment = Alignment.CenterStart
    ) {

        // The track width starts at zero, so on the first frame the fill has zero width and no
        // thumb is drawn. After onGloballyPositioned reports a size, the state change triggers
        // recomposition with the real width.
        var rowWidth by remember { mutableStateOf(AppDimens.defaultDimens.zero) }
        val density = LocalDensity.current
        Box(
            modifier = Modifier
                .height(AppDimens.defaultDimens.normal)
                .fillMaxWidth()
                .background(CustomColor.stageBreachSliderDimColor, CircleShape)
                .onGloballyPositioned {
                    // The measured pixel width is converted to Dp with the current density, so
                    // calculateProgress works in Dp units.
                    rowWidth = with(density) { it.size.width.toDp() }
                },
            contentAlignment = Alignment.CenterStart
        ) {
            // rowWidth.value is the raw Dp number. For a 300dp track and a percent of 0.5, the
            // fill is 150dp.
            val progressDp = calculateProgress(progressBarValues.percent, rowWidth.value)

            // The gradient and solid fills share the same height, width and circle shape. Only the
            // paint differs.
            if (progressBarStyle.showGradient) {
                Box(
                    modifier = Modifier
                        .height(AppDimens.defaultDimens.normal)
                        .width(progressDp)
                        .background(gradient, CircleShape) // Apply gradient here
                )
            } else {
                Box(
                    modifier = Modifier
                        .height(AppDimens.defaultDimens.normal)
                        .width(progressDp)
                        .background(
                            progressBarStyle.progressColor, CircleShape
                        )
                )
            }
        }

        // The thumb layer is a separate full-width Box stacked on the track. It has no content of
        // its own, so drawContent draws nothing and the circles are painted on top.
        if (progressBarStyle.isSliderThumbRequired) {
            // Skipping until the width is measured avoids drawing a thumb on the first, zero-width
            // frame.
            if (rowWidth != AppDimens.defaultDimens.zero) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(AppDimens.defaultDimens.normal)
                        .drawWithContent {
                            // Draw the default content first
                            drawContent()
                            // Draw the custom icon at the thumb position
                            drawCustomIcon(
                                scoreValue = progressBarValues.percent,
                                progressThumbColor = progressBarStyle.progressColor
                            )
                        }
                )
            }
        }
    }
}


/**
 * The percent is treated as a fraction of the width, not out of 100. The result is wrapped back
 * into Dp.
 */
private fun calculateProgress(percentage: Float, rowWidth: Float): Dp {
    return (rowWidth * percentage).dp
}

/**
 * Draws three concentric circles at the thumb position, each later one painted over the earlier.
 * The order is a translucent halo, a border ring, then the solid core.
 */
fun DrawScope.drawCustomIcon(scoreValue: Float, progressThumbColor: Color) {
    val sliderWidth = size.width
    val thumbRadius = AppDimens.defaultDimens.extraSmall.toPx() // Icon radius
    val thumbY = AppDimens.defaultDimens.extraSmall.toPx()// Vertically center the icon

    // The x position is percent times the drawn width, clamped so the circle stays inside the
    // edges. For a 600px width and a 4px radius, 0.5 gives 300px, 0 gives 4px and 1 gives 596px.
    // coerceIn throws if the width is under twice the radius.
    val thumbX = ((scoreValue / 1f) * sliderWidth).coerceIn(thumbRadius, sliderWidth - thumbRadius)
    val thumbSize = AppDimens.defaultDimens.extraSmall.toPx()

    val center: Offset = Offset(thumbX, thumbY)

    // thumbRadius and thumbSize both come from extraSmall. The halo radius is therefore 2.5 times
    // the core radius, for example 10px for a 4px core.
    drawCircle(
        color = progressThumbColor.copy(alpha = 0.5f),
        radius = thumbRadius / 2 + (thumbRadius + thumbSize),
        center = center
    )

    // The border radius is 1.5 times the core, for example 6px. This leaves a ring of the border
    // color between the halo and the core.
    drawCircle(
        color = CustomColor.progressThumbBorderColor,
        radius = thumbRadius + (thumbSize / 2),
        center = center
    )

    // The core is drawn last, so it stays fully visible in the progress color.
    drawCircle(
        color = progressThumbColor,
        radius = thumbRadius,
        center = center
    )
}

/**
 * Preview with the gradient and thumb enabled at half progress, showing the thumb centred on the
 * track.
 */
@Preview
@Composable
fun TrafficInsightCardItemPreview() {

    ProgressBarCardWithTitle(
        currentIndex = 1,
        progressBarValues = ProgressBarValues(
            "ManD_POC_Loc",
            "3.9GB",
            .5f
        ),
        progressBarStyle = ProgressBarStyle(
            showGradient = true,
            progressColor = CustomColor.batteryChargedBlue,
            isSliderThumbRequired = true
        )
    )
}
