/*
 * Draws a tappable icon with a red circular count badge over its top-end corner. Taps on the icon
 * go to the caller's onClick, while the badge only shows the count. Both get test tags built from
 * the same tagIdentifier, and a preview renders a sample.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textSmallStyle

@Composable
fun IndicatorFilter(
    @DrawableRes icon: Int,
    count: Int,
    tagIdentifier: String = "",
    iconSize: Dp = AppDimens.defaultDimens.huge,
    onClick: () -> Unit
) {
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // clickable comes before padding, so the padding ring is tappable too; size comes after
        // padding and sets the image itself, so the full tappable area is iconSize plus extraSmall
        // on each side.
        Image(
            painter = painterResource(id = icon),
            contentDescription = stringResource(R.string.warning_icon),
            modifier = Modifier
                .clickable {
                    onClick()
                }
                .padding(AppDimens.defaultDimens.extraSmall)
                .addTestTag(stringResource(R.string.tag_icon, tagIdentifier))
                .size(iconSize)
        )
        // Count badge in the top-end corner, shown only for a positive count
        if (count > 0) {
            // Its tag is the icon tag plus "_badge", so tests can find it apart from the icon; as
            // the later Box child it draws above the image.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(AppDimens.defaultDimens.extraLarge2)
                    .background(CustomColor.redColor, CircleShape)
                    .addTestTag(stringResource(R.string.tag_icon, tagIdentifier) + "_badge"),
                contentAlignment = Alignment.Center
            ) {
                // The count is not capped: 150 prints as "150" inside the fixed-size circle.
                Text(
                    text = "$count",
                    color = CustomColor.white,
                    style = textSmallStyle
                )
            }
        }
    }
}

/**
 * count = 10 is positive, so the preview shows the badge; the click does nothing.
 */
@Preview
@Composable
fun PreviewFilter() {
    IndicatorFilter(icon = R.drawable.filter_icon, count = 10, tagIdentifier = "") {

    }
}
