/*
 * Renders one entry of a "more" list as a full-width white card built from a MoreItem. The top row
 * shows the item's vector icon and title, with a forward arrow pushed to the far end, and the
 * item's summary text sits beneath that row. Taps are passed to the caller's onItemClick lambda,
 * so this composable holds no state and decides no navigation itself. A preview feeds it a sample
 * item and a no-op click handler.
 */
package com.landeto.execinsights.android.ui.component.more

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.model.MoreItem
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.header3
import com.landeto.execinsights.android.utils.header4
import com.landeto.execinsights.constant.Screen

@Composable
fun MoreScreenItem(itemInfo: MoreItem, onItemClick: () -> Unit) {

    // Modifier order matters here: the background is drawn before the padding, so the padded
    // margin is white too. Because clickable comes after padding, only the area inside the padding
    // reacts to taps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CustomColor.white)
            .padding(AppDimens.defaultDimens.large)
            .clickable {
                onItemClick()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is loaded from the drawable resource id in itemInfo.icon, and the title
            // doubles as its accessibility description.
            Image(
                imageVector = ImageVector.vectorResource(
                    id = itemInfo.icon
                ),
                contentDescription = itemInfo.title
            )
            Spacer(
                Modifier
                    .width(AppDimens.defaultDimens.normal)
            )
            Text(
                text = itemInfo.title,
                modifier = Modifier
                    .wrapContentWidth(),
                color = CustomColor.contrastTextColor,
                style = header3
            )

            // The weighted spacer takes all leftover row width, so the arrow stays at the right
            // edge however short the title is.
            Spacer(
                Modifier
                    .weight(1f)
            )

            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.arrow_forward24),
                contentDescription = itemInfo.title,
                modifier = Modifier
                    .size(AppDimens.defaultDimens.extraLarge2)
            )
        }

        Spacer(
            Modifier
                .height(AppDimens.defaultDimens.small)
        )

        // The summary uses a lighter text colour and the smaller header4 style, so it reads as
        // secondary to the title.
        Text(
            text = itemInfo.summery,
            modifier = Modifier
                .wrapContentWidth(),
            color = CustomColor.lighterContrastTextColor,
            style = header4
        )
    }
}

@Composable
@Preview(showBackground = true)
fun MoreItemPreview() {
    // MoreItem is built by position here: icon resource, title, summary string and a Screen route
    // constant.
    MoreScreenItem(
        itemInfo = MoreItem(
            R.drawable.news,
            "RISK",
            stringResource(R.string.application_summery),
            Screen.NEWS_ROUTE
        ),
        onItemClick = {}
    )
}
