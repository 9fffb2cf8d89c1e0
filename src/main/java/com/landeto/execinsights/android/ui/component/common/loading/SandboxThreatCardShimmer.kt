/*
 * Builds a loading placeholder from two pulsing ShimmerEffect blocks stacked in a padded column: a
 * header bar, a gap, then a taller chart block. Each block gets its size, light grey fill and
 * rounded corners from the modifier passed into ShimmerEffect.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

/**
 * Loading placeholder of the sandbox threats card: a header bar above a chart block.
 */
@Composable
fun SandboxThreatCardShimmer() {
    // The column fills the space it is given, inside extraLarge padding on every side, and stacks
    // its children from the top-left.
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header bar placeholder: full width, huge high, light grey with corners rounded at the
        // normal radius.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
        // The gap between the two blocks equals the outer padding, since both use extraLarge.
        Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))
        // Chart block placeholder; its height comes from topDepartmentChartHeight, and it has the
        // same fill and corners as the header.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.topDepartmentChartHeight)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
    }
}
