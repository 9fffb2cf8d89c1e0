/*
 * Draws one column of a vertical bar chart: an optional percentage label, a bottom-anchored fill
 * bar over a grey track, then a caption. The track height comes from a theme dimension scaled by
 * `height`, and the fill height is that track height scaled by `percent`; both are computed by the
 * two private helpers. Test tags for the track, fill and label are built from string resources
 * formatted with `tagIdentifier`.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textSmallMediumBoldStyle
import com.landeto.execinsights.android.utils.textSmallStyle

@Composable
fun VerticalProgressBarCard(text: String, percent: Float, height: Float, tagIdentifier: String? = "", isDisabled: Boolean = false, inspectedData: Int ) {
    // A disabled card keeps the same blue fill but at half opacity.
    val barColor = if(isDisabled) CustomColor.blue.copy(alpha = 0.5f) else CustomColor.blue
    Column(
        modifier = Modifier
            .background(CustomColor.white)
            .width(AppDimens.defaultDimens.verticalProgressBarWidth),
       verticalArrangement = Arrangement.spacedBy(AppDimens.defaultDimens.normal, Alignment.Bottom),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // The label shows `inspectedData`, not `percent`, so the number and the fill height can
      // differ; the label is omitted entirely when disabled.
      if(!isDisabled) Text(text = "$inspectedData%", color = CustomColor.black, style = textSmallMediumBoldStyle)
        Box(modifier = Modifier.width(AppDimens.defaultDimens.xxLarge)) {
            val barHeight = calculateBarHeight(height)
            // `percent` is treated as a fraction of the track, so with height 1f and percent 0.8f
            // the fill covers 80% of the track.
            val progressHeight = calculateProgress(percent,barHeight)
            Box(
                modifier = Modifier
                    .height(barHeight)
                    .background(CustomColor.stageBreachSliderDimColor)
                    .fillMaxWidth()
                    .addTestTag(stringResource(R.string.tag_empty, tagIdentifier.toString()))
            )
            // Declared after the track so it is drawn on top, and aligned to the bottom so it
            // rises from the base.
            Box(
                modifier = Modifier
                    .height(progressHeight)
                    .background(barColor)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .addTestTag(stringResource(R.string.tag_fill,tagIdentifier.toString()))
            )
        }

        Text(
            modifier = Modifier.addTestTag(stringResource(R.string.tag_label, tagIdentifier.toString())),
            text = text, color = CustomColor.lighterContrastTextColor,
            style = textSmallStyle
        )
    }
}

@Composable
private fun calculateBarHeight(height: Float): Dp {
    // The track height is the theme dimension multiplied by `height`, so 1f gives exactly that
    // dimension.
    return AppDimens.defaultDimens.dataCenterConnectorsDetailsMapView * height
}

@Composable
private fun calculateProgress(percent: Float, barHeight: Dp): Dp {
    return barHeight * percent
}


@Preview(showBackground = true)
@Composable
fun VerticalProgressBarCardPreview() {
    // Shows the disabled look, so the 34% label stays hidden and the fill is drawn at half
    // opacity.
    VerticalProgressBarCard(text = "Traffic", percent=0.8f, height = 1f, isDisabled = true, inspectedData = 34)
}
