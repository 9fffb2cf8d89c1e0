/*
 * Lays out a loading placeholder as a column, aligned top-start, of three rounded light-gray
 * blocks. Each block is handed to ShimmerEffect through its modifier and has a spacer of the
 * normal dimension above it. The first two blocks take fixed widths and heights from AppDimens,
 * and the third spans the full width. A preview composable renders the layout with a background.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun YourInternetTrafficCardShimmer() {
    // Padding comes before fillMaxSize, so the column fills the space left inside the extra-large
    // inset instead of padding a full-size box.
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // Each block's size and look come only from its modifier chain: width and height fix the
        // box, then background paints it with normal-radius rounded corners inside that box.
        ShimmerEffect(
            modifier = Modifier
                .width(AppDimens.defaultDimens.logoBoxHeight)
                .height(AppDimens.defaultDimens.huge)
                .background(CustomColor.lightGray, shape = RoundedCornerShape(AppDimens.defaultDimens.normal)),
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        ShimmerEffect(
            modifier = Modifier
                .width(AppDimens.defaultDimens.cardHeight)
                .height(AppDimens.defaultDimens.huge2)
                .background(CustomColor.lightGray, shape = RoundedCornerShape(AppDimens.defaultDimens.normal)),

            )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // fillMaxWidth makes this last block stretch across the padded column, unlike the two
        // fixed-width blocks above it.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.sliderWidth)
                .background(CustomColor.lightGray, shape = RoundedCornerShape(AppDimens.defaultDimens.normal)),
        )
    }
}

@Preview(showBackground = true)
@Composable
fun YourInternetTrafficCardShimmerPreview() {
    YourInternetTrafficCardShimmer()
}
