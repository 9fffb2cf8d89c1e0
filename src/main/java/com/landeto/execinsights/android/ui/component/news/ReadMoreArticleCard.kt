/*
 * Builds a full-page detail view for one NewsArticle inside a white column. From top to bottom it
 * shows a header card with the title and published time, an optional image, the HTML body, and an
 * outlined button. The button URI-encodes the article link and navigates the supplied
 * NavController to a web-view route. Each element gets a test tag from a string resource, and the
 * header card, title and date tags share the "impacted" string as a format argument.
 */
package com.landeto.execinsights.android.ui.component.news

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.HtmlContentView
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header6
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textXXLargeBoldHugeStyle
import com.landeto.execinsights.model.NewsArticle

/**
 * Stateless: everything shown comes from the news fields, and navController is touched only inside
 * the button's click handler.
 */
@Composable
fun ReadMoreArticleCard(news: NewsArticle, navController: NavController) {
    // Resolved once and passed as the format argument to the card, title and date tag resources,
    // so those three tags share the same argument.
    val impacted = stringResource(R.string.tag_news_threat_detail_impacted)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The rectangular shape and white container make the card match the column's white
        // background.
        Card(
            modifier = Modifier
                .padding(AppDimens.defaultDimens.extraLarge)
                .fillMaxWidth().addTestTag(stringResource(R.string.tag_segment_ctrl, impacted)),
            shape = RectangleShape,
            colors = CardDefaults.cardColors(containerColor = CustomColor.white)
            ) {
            Text(text = news.title, color = CustomColor.contrastTextColor, style = textXXLargeBoldHugeStyle, modifier = Modifier.addTestTag(stringResource(R.string.tag_title, impacted)))
            Spacer(Modifier.height(AppDimens.defaultDimens.normal).fillMaxWidth())
            // The published string resource is formatted with publishedTime as given; no date
            // parsing or reformatting happens here.
            Text(
                stringResource(R.string.published, news.publishedTime),
                color = CustomColor.lightContrastTextColor,
                style = label,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_date,( impacted)))
            )
        }

        // With an empty image string the whole block is skipped and no space is reserved. A
        // non-empty URL that fails to load shows no_image_big through the error painter, and the
        // same drawable appears while loading.
        if (news.image.isNotEmpty()) {
            Box(contentAlignment =  Alignment.TopStart,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_news_threat_detail_image))) {
                // The height (cardHeight plus fiftyDp) is applied before the padding, so the
                // extraLarge padding sits inside that fixed height and the drawn image is smaller
                // by that amount on each side.
                AsyncImage(
                    model = news.image,
                    contentDescription = null,
                    placeholder = painterResource(R.drawable.no_image_big),
                    error = painterResource(R.drawable.no_image_big),
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(AppDimens.defaultDimens.cardHeight + AppDimens.defaultDimens.fiftyDp)
                        .padding(AppDimens.defaultDimens.extraLarge)
                )
            }
        }
        // The body is trimmed before it reaches HtmlContentView, so leading or trailing whitespace
        // in the source does not add blank space around the text.
        HtmlContentView(news.body.trim(), modifier = Modifier.padding(AppDimens.defaultDimens.extraLarge).addTestTag(stringResource(R.string.tag_news_article_text)))
        Button(
            onClick = { val encodedUrl = Uri.encode(news.link)
                navController.navigate("WEB_VIEW_SCREEN/$encodedUrl") }, modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppDimens.defaultDimens.extraLarge,
                    end = AppDimens.defaultDimens.extraLarge,
                    bottom = AppDimens.defaultDimens.extraLarge
                ).addTestTag(stringResource(R.string.tag_news_threat_detail_read_article_button)),
            shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall),
            colors = ButtonDefaults.buttonColors().copy(
                containerColor = CustomColor.white,
                contentColor = CustomColor.blue
            ),
            border = BorderStroke(AppDimens.defaultDimens.mini, CustomColor.blue)
        ) {
            // The label is a literal string rather than a resource; its color comes from the
            // button's blue contentColor.
            Text(
                "READ FULL ARTICLE",
                style = header6
            )
        }
    }
}
