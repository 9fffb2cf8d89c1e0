/*
 * Draws a horizontal risk meter: four equal colored segments with a thumb placed along them by a
 * 0–100 value, plus an optional gray threshold thumb. The outer Box records its laid-out width in
 * state. Every segment width and thumb offset comes from that state, so the first pass draws at
 * zero width and the recomposition after layout places everything. calculateThumbColor colors the
 * main thumb from the same color entries as the segments.
 */
package com.landeto.execinsights.android.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag

/**
 * value and thresholdValue are percentages of the track width. Each thumb is positioned on its
 * own, and their heights change only when the two values are exactly equal.
 */
@Composable
fun CustomSlider(
    modifier: Modifier = Modifier,
    value: Double,
    thresholdValue: Double,
    showSecondaryThumb: Boolean = true,
    tagIdentifier: String = ""
) {
    // Measured width of the slider track
    var thumbSize by remember { mutableStateOf(AppDimens.defaultDimens.zero) }
    val density = LocalDensity.current
    val extraLarge = AppDimens.defaultDimens.extraLarge
    val zero = AppDimens.defaultDimens.zero
    val normal = AppDimens.defaultDimens.normal

    Box(
        modifier = modifier
            .padding(start = normal, end = normal)
            .fillMaxWidth()
            .onGloballyPositioned {
                // This modifier comes after padding, so the reported width is the width inside the
                // horizontal padding. It is converted to dp to match the segment widths and
                // offsets.
                thumbSize = with(density) { it.size.width.toDp() }
            }
            .addTestTag(stringResource(R.string.tag_chart, tagIdentifier)),
        contentAlignment = Alignment.CenterStart
    ) {
        // Custom colors for different sections of the risk meter
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each segment takes a quarter of the measured width. Only the first rounds its left
            // corners and only the last its right ones, so the row reads as one rounded bar.
            Box(modifier = Modifier
                .height(normal)
                .width(thumbSize / 4)
                .background(
                    RiskMeterArcColors.YELLOW.riskArcColor,
                    RoundedCornerShape(topStart = extraLarge, bottomStart = extraLarge, topEnd = zero, bottomEnd = zero)
                ))
            Box(modifier = Modifier
                .height(normal)
                .width(thumbSize / 4)
                .background(RiskMeterArcColors.ORANGE.riskArcColor))
            Box(modifier = Modifier
                .height(normal)
                .width(thumbSize / 4)
                .background(RiskMeterArcColors.RED.riskArcColor))
            Box(modifier = Modifier
                .height(normal)
                .width(thumbSize / 4)
                .background(
                    RiskMeterArcColors.Maroon.riskArcColor,
                    RoundedCornerShape(topStart = zero, bottomStart = zero, topEnd = extraLarge, bottomEnd = extraLarge)
                ))
        }

        // Calculate the offset value based on value and thumbSize
        val offsetValue = thumbSize * ((value / 100F).toFloat())

        // For example, a 300dp track with value 40 gives 120dp, shifted by the extraSmallNegative
        // dimension. The CenterStart alignment keeps the thumb vertically centered on the track.
        Box(
            modifier = Modifier
                .offset(
                    x = offsetValue + AppDimens.defaultDimens.extraSmallNegative
                )
                .then(
                    if (thresholdValue == value) {
                        // On an exact match, the main thumb is made taller so it shows around the
                        // shorter threshold thumb drawn on top of it at the same offset.
                        Modifier.height(AppDimens.defaultDimens.xxLarge2)
                    } else {
                        Modifier
                            .height(AppDimens.defaultDimens.xxLarge)
                    }
                )
                .width(AppDimens.defaultDimens.normal2)
                .background(
                    color = calculateThumbColor(value.toInt()),
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal2)
                )
                .border(
                    AppDimens.defaultDimens.minor,
                    color = CustomColor.white,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal2)
                )
        )

        // Secondary thumb marking the threshold value
        if (showSecondaryThumb) {
            // This uses the same scaling as the main thumb, so threshold 75 on a 300dp track sits
            // at 225dp.
            val thresholdOffset = thumbSize * ((thresholdValue / 100F).toFloat())

            Box(
                modifier = Modifier
                    .offset(
                        x = thresholdOffset + AppDimens.defaultDimens.extraSmallNegative
                    )
                    .then(
                        if (thresholdValue == value) {
                            // The top padding and the shorter extraLarge height keep this thumb
                            // inside the taller main thumb beneath it.
                            Modifier
                                .padding(top = AppDimens.defaultDimens.extraSmall)
                                .height(AppDimens.defaultDimens.extraLarge)
                        } else {
                            Modifier
                                .height(AppDimens.defaultDimens.xxLarge)
                        }
                    )
                    .width(AppDimens.defaultDimens.normal2)
                    .background(
                        color = CustomColor.subTitleGray,
                        shape = RoundedCornerShape(AppDimens.defaultDimens.normal2)
                    )
                    .border(
                        AppDimens.defaultDimens.minor,
                        color = CustomColor.white,
                        shape = RoundedCornerShape(AppDimens.defaultDimens.normal2)
                    )
            )
        }
    }
}

fun calculateThumbColor(value: Int): Color {
    // Integer division buckets the value into quarters: 0–24 gives 0, 25–49 gives 1, 50–74 gives 2
    // and 75–99 gives 3. The caller's toInt truncates, so 49.9 lands in bucket 1.
    val index = value / 25
    // An index at or past the entry count falls back to the last entry, so 100 (index 4) still
    // gets a color.
    return RiskMeterArcColors.entries[if (index >= RiskMeterArcColors.entries.size) RiskMeterArcColors.entries.size - 1 else index].riskArcColor
}

@Preview("Slider", device = Devices.PIXEL_2)
@Composable
fun SliderPreview() {
    // Shows the main thumb at the track's end and the threshold thumb at its start, using the
    // unequal-value heights.
    CustomSlider(
        value = 100.0, thresholdValue = 0.0
    )
}
