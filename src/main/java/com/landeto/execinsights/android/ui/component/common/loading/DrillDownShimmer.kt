/*
 * Draws a static loading placeholder for a drill-down screen as a top-aligned column of rounded
 * light-gray blocks, each passed to ShimmerEffect through its modifier. The column holds one tall
 * block sized by trafficIncidentCardHeight, then three shorter blocks of height huge4. A spacer of
 * height normal goes before every block, so all the gaps are equal.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun DrillDownShimmer() {

    // Padding is applied before fillMaxSize, so the column fills only the space left inside the
    // extraLarge inset on every side.
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // The leading block is the only one sized by trafficIncidentCardHeight; its background is
        // drawn clipped to corners of radius normal.
        val modifierForShimmer =
            Modifier
                .fillMaxWidth()
                .height(height = AppDimens.defaultDimens.trafficIncidentCardHeight)
                .background(CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal))
        ShimmerEffect(modifier = modifierForShimmer)

        // Each of the three rows adds its own spacer first, so the gap after the leading block
        // matches the gaps between rows.
        repeat(3) {
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
            ShimmerEffect(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .height(height = AppDimens.defaultDimens.huge4)
                    .background(CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal))
            )
        }
    }

}

/**
 * Renders the placeholder in the IDE preview on a visible background.
 */
@Preview(showBackground = true)
@Composable
fun DrillDownShimmerPreview() {
    DrillDownShimmer()
}
