/*
 * Builds a loading placeholder as a padded Column of three stacked parts: a short rounded gray
 * bar, a taller gray block sized by topDepartmentChartHeight, then ListShimmer called with 4. The
 * two bars share the same styling and differ only in height, with an extraLarge Spacer between
 * them. A parameterless preview function renders the whole stack.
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
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun TopDepartmentCardShimmer() {
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Horizontal padding comes before background, so each side of the gray fill is inset by
        // extraLarge on top of the Column's own extraLarge padding.
        ShimmerEffect(
            modifier = Modifier
                .padding(horizontal = AppDimens.defaultDimens.extraLarge)
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
        Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))
        ShimmerEffect(
            modifier = Modifier
                .padding(horizontal = AppDimens.defaultDimens.extraLarge)
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.topDepartmentChartHeight)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
        // It is called without a modifier, so it gets none of the extra horizontal inset applied
        // to the two bars above.
        ListShimmer(4)
    }
}

@Preview
@Composable
fun TopDepartmentShimmerPreview() {
    TopDepartmentCardShimmer()
}
