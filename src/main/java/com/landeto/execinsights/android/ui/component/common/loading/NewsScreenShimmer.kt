/*
 * Draws loading placeholders for news screens: grey rounded blocks wrapped in ShimmerEffect that
 * copy the shape of a news list row, a thumbnail beside a tall title block and a shorter line.
 * NewsScreenShimmer stacks as many rows as the caller asks for. ForYouNewsShimmer puts a
 * full-width card block above a fixed five rows. Both use the private row builder, so changing its
 * sizes changes both layouts.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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

/**
 * items is the number of placeholder rows. Zero or a negative count leaves only the padded empty
 * column, since repeat then runs no passes.
 */
@Composable
fun NewsScreenShimmer(items: Int) {
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize()
    ) {
        // Placeholders for news list items
        repeat(items) {
            // The gap comes before each row, so the first row also sits normal below the
            // extraLarge padding.
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
            NewsListItemShimmer()
        }
    }
}

/**
 * The thumbnail keeps a fixed width and height. The text column fills the rest of the row. Its
 * lower bar borrows logoBoxHeight as a width.
 */
@Composable
private fun NewsListItemShimmer() {
    Row(
    ) {
        // Placeholder for image
        ShimmerEffect(
            modifier = Modifier
                .width(AppDimens.defaultDimens.huge2)
                .height(AppDimens.defaultDimens.newsThumbHeight)
                .background(
                    CustomColor.lightGray,
                    RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
        Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))

        // Placeholder for title and description
        Column() {
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.huge2)
                    .background(
                        CustomColor.lightGray,
                        RoundedCornerShape(AppDimens.defaultDimens.normal)
                    )
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
            ShimmerEffect(
                modifier = Modifier
                    .width(AppDimens.defaultDimens.logoBoxHeight)
                    .height(AppDimens.defaultDimens.xxLarge2)
                    .background(
                        CustomColor.lightGray,
                        RoundedCornerShape(AppDimens.defaultDimens.normal)
                    )
            )
            // This trailing gap adds extraLarge under every row, on top of the normal gap placed
            // before the next row.
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        }
    }
}

@Composable
fun ForYouNewsShimmer() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppDimens.defaultDimens.extraLarge)
    ) {
        // Placeholder for image
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.cardHeight)
                .background(
                    CustomColor.lightGray,
                    RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge2))

        // The row count is fixed at five, whatever the content that will load.
        repeat(5) {
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
            NewsListItemShimmer()
        }
    }
}

/**
 * This preview renders ForYouNewsShimmer, not a single row.
 */
@Preview
@Composable
fun NewsListItemShimmerPreview() {
    ForYouNewsShimmer()
}
