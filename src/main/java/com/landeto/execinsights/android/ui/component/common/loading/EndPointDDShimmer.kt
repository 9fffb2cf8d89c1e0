/*
 * Draws a static loading placeholder for an endpoint drill-down as a padded, top-aligned column of
 * rounded light-gray blocks handed to ShimmerEffect. A half-width header block of height large2
 * comes first, then eight full-width rows of height huge4. The extra spacer after the header makes
 * the gap before the rows twice the normal gap.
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
fun EndpointDDShimmer() {

    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        ShimmerEffect(
            modifier =
            Modifier
                .fillMaxWidth(0.5f)
                .height(height = AppDimens.defaultDimens.large2)
                .background(CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal))
        )

        // This spacer and the one at the start of the first repeat add up, giving a gap of two
        // normal heights below the header.
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        // Eight identical full-width rows follow, each with its own leading spacer of height
        // normal.
        repeat(8) {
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
 * Shows this placeholder in the IDE preview on a background.
 */
@Preview(showBackground = true)
@Composable
fun EndpointDDShimmerPreview() {
    EndpointDDShimmer()
}
