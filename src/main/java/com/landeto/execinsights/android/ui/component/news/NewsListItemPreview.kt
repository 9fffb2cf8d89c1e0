/*
 * Shows one NewsListItem in the Android Studio preview, with fixed sample news on a Pixel 4 XL
 * frame in US English and with the system UI drawn.
 */
package com.landeto.execinsights.android.ui.component.news

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.model.NewsData

/**
 * The description is empty too, and onItemClick does nothing, so tapping the previewed item has no
 * effect.
 */
@Preview(
    showBackground = true,
    device = Devices.PIXEL_4_XL,
    locale = "en-rUS",
    showSystemUi = true
)
@Composable
private fun NewsListItemPreview() {
    // The thumbnail and source are left empty, so the item is shown with those fields blank.
    NewsListItem(
        news = NewsData(
            id = 1,
            title = "Multi-platform attack targeting Chrome Browser",
            subTitle = "this is new news",
            newsThumb = "",
            publishDate = "Dec 3, 2024",
            description = "",
            isNewPublish = true,
            source = "",
        ),
        onItemClick = {}
    )
}
