/*
 * Renders a clickable card that shows a digital experience score three ways: as a rounded number,
 * as a quality label, and as a position on a three-colour slider. A fixed legend and a grey
 * explanatory note follow the slider. All score-derived values come from the single
 * `DigitalExpScoreEntries` argument, and the composable keeps no state of its own. An outer `Box`
 * stacks an update indicator over the card's bottom-end corner whenever `isUpdating` is true.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.LegendItem
import com.landeto.execinsights.android.ui.component.common.Slider
import com.landeto.execinsights.android.ui.component.common.TextViewBgGreyCard
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.headerHugeBold
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textLargeBold
import com.landeto.execinsights.data.response.DigitalExpScoreEntries
import com.landeto.execinsights.viewmodel.UIState
import kotlin.math.roundToInt

/**
 * The caller's `onClick` fires on any tap within the card's clickable area, and `isUpdating` only
 * toggles the overlay, leaving the card content unchanged.
 */
@Composable
fun DigitalExperienceScoreCardUI(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    digitalExpScoreEntries: DigitalExpScoreEntries,
    isUpdating: Boolean,
) {
    // These colours go to `Slider` in start, middle, end order, so swapping them changes which end
    // of the bar each colour sits at.
    val colors = listOf(
        CustomColor.digitalExpSliderStartColor,
        CustomColor.digitalExpSliderMidColor,
        CustomColor.darkGreen
    )

    // `Box` lets the update indicator overlap the card instead of being laid out below it.
    Box {
        // The caller's modifier comes first so it wraps everything. `padding` sits before
        // `clickable`, so the outer mini-dimension margin is not part of the tap area.
        Card(
            modifier = modifier
                .addTestTag(stringResource(R.string.tag_digital_exp_score_card_experience))
                .wrapContentHeight()
                .fillMaxWidth().padding(AppDimens.defaultDimens.mini).clickable { onClick() },
            shape = RoundedCornerShape(AppDimens.defaultDimens.small),
            border = BorderStroke(AppDimens.defaultDimens.mini, CustomColor.dimColor)
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color.White)
                    .padding(AppDimens.defaultDimens.normal2)
                    .align(Alignment.CenterHorizontally)
            ) {
                Text(stringResource(R.string.digital_experience_score),
                    modifier = Modifier.align(Alignment.CenterHorizontally).addTestTag(stringResource(R.string.tag_title, stringResource(R.string.tag_digital_exp_score_card))),
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    style = header1)
                Spacer(Modifier.height(AppDimens.defaultDimens.normal))

                // `roundToInt` rounds ties upward, so 72.5 shows "73" and 72.4 shows "72". It
                // throws `IllegalArgumentException` if the score is NaN.
                Text(digitalExpScoreEntries.score.roundToInt().toString(),
                    modifier = Modifier.align(Alignment.CenterHorizontally).addTestTag(stringResource(R.string.tag_digital_exp_score_card_score)),
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    style = headerHugeBold)
                Spacer(Modifier.height(AppDimens.defaultDimens.normal))

                // The label is computed from the unrounded score, not the displayed integer. For
                // example, 69.6 is shown as "70" while `Utils` classifies 69.6.
                Text(Utils.getDigitalScoreQualityValByScore(digitalExpScoreEntries.score, LocalContext.current),
                    modifier = Modifier.align(Alignment.CenterHorizontally).addTestTag(stringResource(R.string.tag_digital_exp_score_card_class)),
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    style = textLargeBold)
                Spacer(Modifier.height(AppDimens.defaultDimens.normal))

                // The slider also receives the unrounded score, converted to `Float`.
                Slider(
                    progressValue = digitalExpScoreEntries.score.toFloat(),
                    colors = colors
                )
                Spacer(Modifier.height(AppDimens.defaultDimens.normal))
                // Legend items below slider
                Row(
                    modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(AppDimens.defaultDimens.normal2).align(Alignment.CenterHorizontally).
                    addTestTag(stringResource(R.string.tag_digital_exp_score_card_legend_item)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // All three legend entries pass the same tag identifier, so tests can tell
                    // them apart only by colour or text, not by tag. Their colours and labels come
                    // from `Constant.Quality` rather than from the slider's `colors` list.
                    LegendItem(color = Constant.Quality.Poor.color, text = Constant.Quality.Poor.text, textStyle = label, tagIdentifier = stringResource(R.string.tag_digital_exp_score_card_legend_item))
                    Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
                    LegendItem(color = Constant.Quality.Okay.color, text = Constant.Quality.Okay.text, textStyle = label, tagIdentifier = stringResource(R.string.tag_digital_exp_score_card_legend_item))
                    Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
                    LegendItem(color = Constant.Quality.Good.color, text = Constant.Quality.Good.text, textStyle = label, tagIdentifier = stringResource(R.string.tag_digital_exp_score_card_legend_item))

                }
                Spacer(Modifier.height(AppDimens.defaultDimens.normal))
                TextViewBgGreyCard(stringResource(R.string.digital_experience_segment_text))
            }
        }

        // This `Box` is aligned to the bottom-end of the outer `Box`, which is sized by the card
        // including its padding. The indicator therefore sits at that corner, drawn over the card.
        Box(
            modifier = Modifier.align(Alignment.BottomEnd)
        ) {
            // When `isUpdating` is false this `Box` has no children and takes no space.
            if(isUpdating) {
                UpdateState()
            }
        }
    }
}

/**
 * The preview renders `DigitalExperienceScoreCard` with a no-op click handler and
 * `UIState.Loading`, not this composable with sample entries.
 */
@Preview(showBackground = true)
@Composable
fun DigitalExperienceScoreCardUIPreview() {
    DigitalExperienceScoreCard(onClick = {}, uiState = UIState.Loading)
}
