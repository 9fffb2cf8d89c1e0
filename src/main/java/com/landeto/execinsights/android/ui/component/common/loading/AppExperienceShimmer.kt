/*
 * Draws a loading placeholder out of light-gray rounded blocks, each passed to ShimmerEffect
 * through its modifier. A padded full-size column stacks, from top to bottom, a small gap, a
 * full-width bar, a larger gap and a row that holds two blocks side by side. Every size and radius
 * comes from AppDimens.defaultDimens, so changing those values reshapes the whole placeholder. A
 * separate preview composable renders it on its own.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun AppExperienceShimmer() {
    // Padding is applied to the full-size area, so every block sits inset by extraLarge on each
    // side of the screen.
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // The background is chained after the size modifiers, so the light-gray fill with radius
        // normal covers the bar's full width and its extraLarge height.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.extraLarge)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(
                        AppDimens.defaultDimens.normal
                    )
                )
        )
        Spacer(
            modifier = Modifier.height(AppDimens.defaultDimens.extraLarge2)
        )
        // wrapContentHeight makes the row as tall as its taller block, and Top alignment keeps the
        // shorter block pinned to the top rather than centred.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // fillMaxWidth(0.5f) takes half of the row's available width, for example 160 dp of a
            // 320 dp row.
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .height(AppDimens.defaultDimens.huge6)
                    .background(
                        color = CustomColor.lightGray,
                        shape = RoundedCornerShape(
                            AppDimens.defaultDimens.normal
                        )
                    )
            )
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.large2))
            // Row measures its children in order against the width that is left, so this
            // fillMaxWidth gets only the remainder. In a 320 dp row that is 320 minus 160 minus
            // large2.
            ShimmerEffect(
                modifier = Modifier
                    .height(AppDimens.defaultDimens.sliderWidth)
                    .fillMaxWidth()
                    .background(
                        color = CustomColor.lightGray,
                        shape = RoundedCornerShape(
                            AppDimens.defaultDimens.normal
                        )
                    )
            )
        }
    }
}

/**
 * Renders the shimmer in the IDE design view; it takes no parameters.
 */
@Preview
@Composable
fun AppExperienceShimmerPreview() {
    AppExperienceShimmer()
}
