/*
 * Builds a placeholder layout: a padded full-size column with a small top gap and one full-width,
 * rounded gray bar whose drawing is handed to ShimmerEffect through its modifier. A parameterless
 * preview function renders the same layout in Android Studio.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun NetworkLatencyShimmer() {
    // padding comes before fillMaxSize, so the column fills what is left after the extraLarge
    // inset on every side.
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize()
    ) {
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // The modifier fixes the bar's height and paints the rounded light gray background.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.verticalDistance)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
    }
}

/**
 * The Preview annotation lets Android Studio render the placeholder without running the app.
 */
@Composable
@Preview
fun NetworkLatencyShimmerPreview() {
    NetworkLatencyShimmer()
}
