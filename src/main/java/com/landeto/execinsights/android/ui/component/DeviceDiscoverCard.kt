/*
 * Shows one line of a device-discovery list: an icon inside a light blue circle, a label, and a
 * bold count pushed to the right edge. The index only extends the test tags, so that each row in a
 * list gets its own tags. A preview renders one sample row.
 */
package com.landeto.execinsights.android.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.addTestTag

/**
 * The icon must be a vector drawable resource id, because it is loaded with
 * ImageVector.vectorResource.
 */
@Composable
fun DeviceDiscoverCard(text: String, icon: Int, value: Long, index: Int) {
    // The start padding is zero and the end padding is small, so the count stays slightly inset
    // from the right. The top and bottom padding space out stacked rows.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 0.dp,
                top = AppDimens.defaultDimens.normal2,
                end = AppDimens.defaultDimens.small,
                bottom = AppDimens.defaultDimens.normal2
            )
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // The background is applied before the padding, so the padding sits inside the circle
            // and shows as a blue ring around the icon.
            Box(
                modifier = Modifier.background(CustomColor.lightestBlue, CircleShape)
                    .padding(AppDimens.defaultDimens.small)

            ) {
                // Each test tag is a string resource, then a hyphen, then the index, so index 3
                // gives a tag ending in "-3".
                Image(
                    imageVector = ImageVector.vectorResource(icon),
                    contentDescription = "",
                    modifier = Modifier.addTestTag("${stringResource(R.string.tag_device_discovered_collection_icon)}-$index")
                )
            }
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
            Text(
                text = text,
                modifier = Modifier.addTestTag("${stringResource(R.string.tag_device_discovered_collection_text)}-$index"),
                color = CustomColor.stageBreachTitleTextColor,
                fontSize = TextSize.normal,
                fontFamily = FontType.interRegular
            )
            // The weighted spacer takes all the width left in the Row, which pushes the count to
            // the end. Without it, the count would sit right after the label.
            Spacer(modifier = Modifier.weight(1f))
            // The Long is shown with toString and no digit grouping, so 1234 appears as "1234".
            Text(
                text = value.toString(),
                modifier = Modifier.addTestTag("${stringResource(R.string.tag_device_discovered_collection_count)}-$index"),
                color = Color.Black,
                fontSize = TextSize.normal,
                fontFamily = FontType.interRegular,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Preview(
    showBackground = true, showSystemUi = false,
    name = "Settings"
)
@Composable
fun PreviewDeviceDiscoverCard() {
    // The sample row uses index 0, so its tags end in "-0".
    DeviceDiscoverCard("Communication", R.drawable.communication, 123, 0)
}
