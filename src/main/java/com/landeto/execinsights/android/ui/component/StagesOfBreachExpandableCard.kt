/*
 * Draws one numbered stage in a vertically stacked list of cards, and the card toggles between a
 * collapsed header and an expanded detail view. Each card keeps its own expanded state. The index
 * decides which grey connector lines and vertical padding the collapsed card gets, so neighbouring
 * cards read as one chain. When expanded, the card shows the detail text, a "view more" link that
 * calls onClick, the rounded score, and a slider with a peer marker. The marker is placed using
 * the slider box's width, measured at layout time.
 */
package com.landeto.execinsights.android.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.ui.component.common.StageOfBreachSlider
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textNormalStyle
import com.landeto.execinsights.android.utils.textSmallStyle
import com.landeto.execinsights.android.utils.textXXLargeSemiBoldStyle
import com.landeto.execinsights.model.risk.RiskScoreData
import kotlin.math.roundToInt

@Composable
fun StagesOfBreachExpandableCard(
    riskScore: RiskScoreData,
    title: String,
    detail: String,
    index: Int,
    tagIdentifier: String,
    isNotProvision: Boolean,
    onClick: () -> Unit
) {
    // Each card instance remembers its own state and starts collapsed. Because this is remember
    // rather than rememberSaveable, the state resets when the card leaves composition.
    var isExpanded by remember { mutableStateOf(false) }

    // Background, border and padding all use the same rounded corner shape. The padding is picked
    // from the expanded state and the index.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CustomColor.white, shape = RoundedCornerShape(AppDimens.defaultDimens.normal2))
            .border(
                AppDimens.defaultDimens.minor,
                CustomColor.lineSeparator,
                RoundedCornerShape(AppDimens.defaultDimens.normal2)
            )
            .then(
                if (isExpanded) {
                    // Expanded cards get full padding on every side, and both connector conditions
                    // below are false, so no connector lines are drawn.
                    Modifier.padding(AppDimens.defaultDimens.extraLarge)
                } else {
                    // Collapsed cards get vertical padding only on the outer edge of the chain:
                    // top for index 1, bottom for index 4, and none for any other index. Middle
                    // cards therefore meet their neighbours through the connector lines.
                    if (index == 1) {
                        Modifier.padding(
                            start = AppDimens.defaultDimens.extraLarge,
                            end = AppDimens.defaultDimens.extraLarge, top = AppDimens.defaultDimens.extraLarge
                        )
                    } else if (index == 4) {
                        Modifier.padding(
                            start = AppDimens.defaultDimens.extraLarge,
                            end = AppDimens.defaultDimens.extraLarge, bottom = AppDimens.defaultDimens.extraLarge
                        )
                    } else {
                        Modifier.padding(
                            start = AppDimens.defaultDimens.extraLarge,
                            end = AppDimens.defaultDimens.extraLarge
                        )
                    }

                }
            )
    ) {
        // Top connector. Every collapsed card except index 1 draws it. For example, a collapsed
        // index 2 draws both this line and the bottom one, while index 4 draws only this one.
        if(!isExpanded && index != 1) {
            VerticalLine(Modifier.height(AppDimens.defaultDimens.extraLarge).padding(start = AppDimens.defaultDimens.large))
        }
        // The whole header row toggles the card. When isNotProvision is true, the click is
        // disabled and the card can never expand.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable( enabled = !isNotProvision){ isExpanded = !isExpanded }, // Toggles card on click
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Number Circle
            Box(
                modifier = Modifier
                    .size(AppDimens.defaultDimens.xxLarge2)
                    .background(CustomColor.subTitleGray, shape = CircleShape)
                    .addTestTag(stringResource(R.string.tag_icon, tagIdentifier)),
                contentAlignment = Alignment.Center
            ) {
                // The circle shows the index as passed in, so it must match the 1 and 4 checks
                // used for the connector lines and padding.
                Text(
                    text = index.toString(),
                    color = CustomColor.white,
                    textAlign = TextAlign.Center,
                    style = textNormalStyle
                )
            }
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.large))

            // Title Text
            Text(
                text = title,
                color = CustomColor.contrastTextColor,
                modifier = Modifier.weight(1f).addTestTag(
                    stringResource(
                        R.string.tag_title, tagIdentifier
                    )
                ),
                style = textXXLargeSemiBoldStyle
            )

            // Dropdown Icon
            Image(
                painter = painterResource(getArrowIcon(isExpanded)),
                contentDescription = stringResource(R.string.screenBackButton),
                modifier = Modifier.size(AppDimens.defaultDimens.xxLarge)
            )
        }
        // Bottom connector. Every collapsed card except index 4 draws it.
        if(!isExpanded && index != 4) {
            VerticalLine(Modifier.height(AppDimens.defaultDimens.extraLarge).padding(start = AppDimens.defaultDimens.large))
        }
        // Expanding Content
        if (isExpanded) {
            // The expanded section is built only while isExpanded is true. Nothing is laid out for
            // it while the card is collapsed.
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
            Text(
                text = detail,
                color = CustomColor.contrastTextColor,
                modifier = Modifier.fillMaxWidth(),
                style = textSmallStyle
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2))

            // View More Button
            Row(
                verticalAlignment = Alignment.CenterVertically
            ){
                // This link only calls onClick and leaves isExpanded unchanged. It is disabled
                // under the same isNotProvision flag as the header.
                Text(
                    text = stringResource(R.string.view_more),
                    modifier = Modifier.clickable(enabled = !isNotProvision) { onClick() }.addTestTag(
                        stringResource(
                            R.string.tag_show_more, tagIdentifier
                        )),
                    color = CustomColor.blue,
                    style = textSmallStyle
                )
                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.mini))
                Image(
                    painter = painterResource(id = R.drawable.arrow_forward24),
                    contentDescription = stringResource(R.string.view_more),
                    colorFilter = ColorFilter.tint(CustomColor.blue),
                    modifier = Modifier.size(AppDimens.defaultDimens.large)
                )
            }
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2))
            // Bottom alignment lines up the score column with the slider, which is also aligned to
            // the bottom inside its own box.
            Row (
                verticalAlignment = Alignment.Bottom,
                modifier = Modifier
                    .fillMaxWidth()
            ){
                // Shows a score label above the score rounded with roundToInt, which rounds halves
                // upward. For example, 76.5 shows as 77. A NaN score would throw here.
                Column(){
                    Text(text = stringResource(R.string.score), color = CustomColor.lighterContrastTextColor, fontSize = TextSize.small, modifier = Modifier.padding(bottom = AppDimens.defaultDimens.mini))
                    Spacer(modifier = Modifier.width(AppDimens.defaultDimens.mini))
                    Text(text = riskScore.score.roundToInt().toString(), color = CustomColor.stageBreachTitleTextColor, fontSize = TextSize.huge,
                        modifier = Modifier.padding(bottom = AppDimens.defaultDimens.mini).addTestTag(stringResource(R.string.tag_score,tagIdentifier))
                    )
                }
                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.extraLarge))
                // Takes the width left after the score column and the spacer. That width becomes
                // the base for positioning the peer marker.
                PeerScoreAndSliderView(riskScore)
            }
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        }

    }
}

/**
 * Returns the up arrow while the card is expanded and the down arrow while it is collapsed.
 */
private fun getArrowIcon(isExpanded: Boolean): Int {
    return if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
}



/**
 * Stores its own measured width in state on every layout pass. Until the first measurement the
 * width is zero, so the peer marker starts from the left edge. After measuring, it recomposes with
 * the real width.
 */
@Composable
private fun PeerScoreAndSliderView(data: RiskScoreData) {
    val density = LocalDensity.current
    var parentViewWidth by remember { mutableStateOf(AppDimens.defaultDimens.zero) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                parentViewWidth = with(density) { coordinates.size.width.toDp() }
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The slider gets the raw score as its progress but takes its colours from the rounded
        // score. For example, 75.6 rounds to 76 and selects four colours. The peer marker is
        // declared after the slider, so it draws on top.
        StageOfBreachSlider(modifier = Modifier.align(Alignment.BottomEnd).padding(bottom = AppDimens.defaultDimens.small), progressValue = data.score.toFloat(), colors = getBarColors(data.score.roundToInt()))
        PeerScoreView(parentViewWidth, peerScore = data.peerScore)
    }
}

@Composable
private fun PeerScoreView(parentViewWidth: Dp, peerScore: Double) {
    val density = LocalDensity.current
    // The marker's own width also starts at zero. The first pass therefore offsets by the full
    // percentage without centring, and a recomposition corrects this once the width has been
    // measured.
    var viewWidth by remember { mutableStateOf(AppDimens.defaultDimens.zero) }

    // Centres the marker on the peer score as a percentage of the parent width. For example, a
    // 200dp parent, a peer score of 55 and a 40dp marker give 110 − 20 = 90dp. Scores outside 0 to
    // 100 place the marker past an edge of the parent.
    val offset = (parentViewWidth * (peerScore.toFloat() / 100)) - (viewWidth / 2)

    Box(
        modifier = Modifier
            .wrapContentWidth()
            .offset(x = offset)
            .onGloballyPositioned { coordinates ->
                viewWidth = with(density) { coordinates.size.width.toDp() }
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(AppDimens.defaultDimens.mini),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The peer score is rounded the same way as the card's main score.
            Text(
                text = peerScore.roundToInt().toString(),
                modifier = Modifier.wrapContentWidth(),
                color = CustomColor.contrastTextColor,
                style = textSmallStyle
            )
            Text(
                text = stringResource(R.string.peers),
                modifier = Modifier.wrapContentWidth(),
                color = CustomColor.contrastTextColor,
                style = textSmallStyle
            )
            // A thin vertical pill under the "peers" label serves as the pointer toward the
            // slider.
            Box(
                modifier = Modifier
                    .height(AppDimens.defaultDimens.xxLarge)
                    .width(AppDimens.defaultDimens.extraSmall)
                    .background(CustomColor.subTitleGray, shape = RoundedCornerShape(AppDimens.defaultDimens.normal2))
                    .border(
                        AppDimens.defaultDimens.mini, CustomColor.white,
                        shape = RoundedCornerShape(AppDimens.defaultDimens.normal2)
                    )
            )
        }
    }
}

/**
 * Picks colour bands by score: 0–25 gives one colour listed twice, 26–50 gives two colours, 51–75
 * gives three, and everything else gives four. That includes negative scores and any score from
 * 76 up.
 */
private fun getBarColors(score: Int): List<Color> =
    if (0 <= score && score < 26) {
        listOf(CustomColor.riskArcYellow, CustomColor.riskArcYellow)
    } else if (26 <= score && score < 51) {
        // Callers pass a rounded score, so 25.6 arrives here as 26 and gets yellow and orange
        // rather than two yellows.
        listOf(CustomColor.riskArcYellow, CustomColor.orange)
    } else if (51 <= score && score < 76) {
        listOf(
            CustomColor.riskArcYellow,
            CustomColor.orange,
            CustomColor.redColor
        )
    } else {
        listOf(
            CustomColor.riskArcYellow,
            CustomColor.orange,
            CustomColor.redColor,
            CustomColor.riskArcMaroon
        )
    }


/**
 * The caller's modifier comes first, so its height and start padding apply before the fixed width
 * and background. The line is drawn after that start padding.
 */
@Composable
fun VerticalLine(modifier: Modifier) {
    Box(
        modifier = modifier
            .width(AppDimens.defaultDimens.mini)
            .background(CustomColor.subTitleGray, shape = CircleShape)
    )
}

/**
 * Index 2 renders a middle card, which shows both connector lines while collapsed. isNotProvision
 * is false, so the card can expand and the link can be clicked.
 */
@Composable
fun StageOfBreachPreview() {
    StagesOfBreachExpandableCard(
        riskScore = RiskScoreData(76.0, 55.0),
        title = "hello",
        detail = "this is the peragram dsajhs hsajdh  sjadh sdjahd dajshdj dhj sadhj asjk sd",
        index = 2,
        isNotProvision = false,
        onClick = {},
        tagIdentifier = ""
        )
}
