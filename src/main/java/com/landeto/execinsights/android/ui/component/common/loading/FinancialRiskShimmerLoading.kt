/*
 * Shows a loading placeholder of three full-width gray blocks stacked with spacers between them;
 * their heights are huge5, cardHeight and huge6. Each block is built through ShimmerItem, which
 * keeps the shape, colour and width the same, so the caller chooses only the height. After an
 * extraLarge inset, the column fills the space it is given.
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
import androidx.compose.ui.unit.Dp

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun FinancialRiskShimmerLoading() {
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A normal-height spacer comes before the first block, so the top gap is the padding plus
        // this spacer.
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        ShimmerItem(height = AppDimens.defaultDimens.huge5)

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        ShimmerItem(height = AppDimens.defaultDimens.cardHeight)

        // The gap before the last block is extraLarge, wider than the normal gap between the first
        // two.
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

        ShimmerItem(height = AppDimens.defaultDimens.huge6)
    }
}

/**
 * Height is the only thing a caller can vary; the corner radius stays at normal for any height
 * passed in.
 */
@Composable
fun ShimmerItem(height: Dp) {
    ShimmerEffect(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(
                CustomColor.lightGray,
                RoundedCornerShape(AppDimens.defaultDimens.normal)
            ),
    )
}

/**
 * Preview entry for the IDE; it renders the placeholder with no arguments.
 */
@Preview
@Composable
fun FinancialRiskShimmerLoadingPreview() {
    FinancialRiskShimmerLoading()
}
