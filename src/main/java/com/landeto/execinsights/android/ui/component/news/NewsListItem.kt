/*
 * Renders one news entry as a bordered, clickable card, with an asynchronously loaded thumbnail on
 * the left and a text column on the right holding the title, a publication line and, for newly
 * published items only, a badge image. NewsListItem takes all its content from one NewsData value
 * and reports taps only through onItemClick, keeping no state of its own. NewsItemPreview wraps it
 * in ApplicationTheme with sample data so it renders in the IDE preview.
 */
package com.landeto.execinsights.android.ui.component.news

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Precision
import com.landeto.execinsights.android.ApplicationTheme
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.header3
import com.landeto.execinsights.android.utils.textNormalThinStyle
import com.landeto.execinsights.model.NewsData

@Composable
fun NewsListItem(news: NewsData, onItemClick: () -> Unit) {
    // Modifier order matters here: background and border come before clickable, and padding comes
    // after it, so the touch area and ripple cover the whole card including its padding, while the
    // padding only insets the content.
    Card(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(
                color = CustomColor.cardBackgroundColor,
                shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
            )
            .border(
                border = BorderStroke(
                    width = AppDimens.defaultDimens.mini,
                    color = CustomColor.dimColor
                ),
                shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
            )
            .clickable { onItemClick() }
            .padding(
                start = AppDimens.defaultDimens.extraLarge,
                top = AppDimens.defaultDimens.large,
                end = AppDimens.defaultDimens.extraLarge,
                bottom = AppDimens.defaultDimens.large
            )
    ) {
        val data = news
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = CustomColor.cardBackgroundColor),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The same context builds the Coil request and formats the publication string below.
            val context = LocalContext.current
            // The thumbnail always takes a fixed box; Crop fills it and trims overflow, clip
            // rounds its corners, and INEXACT precision lets Coil decode at a size that need not
            // match the box exactly.
            AsyncImage(
                model =
                ImageRequest.Builder(context)
                    .data(data.newsThumb)
                    .precision(Precision.INEXACT)
                    .build(),
                contentDescription = stringResource(R.string.news),
                modifier = Modifier
                    .size(
                        width = AppDimens.defaultDimens.huge2,
                        height = AppDimens.defaultDimens.newsThumbHeight
                    )
                    .clip(RoundedCornerShape(AppDimens.defaultDimens.small)),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))

            // publishDate is inserted as-is into the news_published format string, so no date
            // parsing happens here and the text shows whatever form NewsData holds.
            val newsPublishedTextWithDate = context.getString(
                R.string.news_published,
                data.publishDate
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Titles are shown on one to three lines, and any text beyond the third line is
                // cut off.
                Text(
                    text = data.title,
                    color = CustomColor.contrastTextColor,
                    maxLines = 3,
                    minLines = 1,
                    style = header3
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.small))
                // The publication line is limited to a single line.
                Text(
                    text = newsPublishedTextWithDate,
                    color = CustomColor.lighterContrastTextColor,
                    maxLines = 1,
                    style = textNormalThinStyle
                )

                // The badge and its spacer are added only when isNewPublish is true, so new items
                // are taller than older ones.
                if (data.isNewPublish) {
                    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.small))
                    Image(
                        painter = painterResource(R.drawable.new_news),
                        contentDescription = stringResource(R.string.news),
                    )
                }
            }
        }
    }
}

/**
 * The sample leaves isNewPublish unset, so whether the badge appears depends on the default in
 * NewsData; subTitle and description are blank because this item never displays them.
 */
@Preview
@Composable
fun NewsItemPreview() {
    ApplicationTheme {
        NewsListItem(
            news =
            com.landeto.execinsights.model.NewsData(
                id = 1,
                source = "https://www.example.com",
                title =
                "The quick brown fox jumps over the lazy dog." +
                    " A quote by Robinson Jeffers, " +
                    "Not records, or pure calculations of stature",
                newsThumb = "https://www.example.com",
                publishDate = "Fri, 23 Aug 2024 11:05:59 GMT",
                subTitle = "",
                description = "",
            ),
            onItemClick = {}
        )
    }
}
