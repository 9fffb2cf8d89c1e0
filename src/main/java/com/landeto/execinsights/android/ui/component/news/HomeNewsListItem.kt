/*
 * Draws one row of the home news list: an unread marker, the title, a published-time line, an
 * optional protection-status tag, topic tags and an optional thumbnail. The caller passes the
 * article, a row index and a click callback that receives the article id. The index is used only
 * to build per-row test tags. Read state is looked up by article title through getNewsReadStatus.
 * The thumbnail is loaded asynchronously with Coil and falls back to the no_image drawable while
 * loading or on error.
 */
package com.landeto.execinsights.android.ui.component.news

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Precision

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.labelNormalBold
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.model.NewsArticle

/**
 * newsHeight sets only the thumbnail's height, while its width stays fixed at fiftyDp.
 */
@Composable
fun HomeNewsListItem(
  news: NewsArticle,
  newsHeight: Dp = AppDimens.defaultDimens.homeNewsThumbHeight,
  index: Int,
  onItemClick: (Long) -> Unit
) {
  // clickable comes before padding in the chain, so the vertical padding is part of the tappable
  // area.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .wrapContentHeight()
      .background(CustomColor.white)
      .addTestTag(stringResource(R.string.tag_news_cell_parent, index))
      .clickable { onItemClick(news.id) }
      .padding(
        vertical = AppDimens.defaultDimens.extraLarge
      )
  ) {
    // The context is read once during composition and reused for the published-time string and for
    // the image request builder.
    val context = LocalContext.current
    // Unread indicator, hidden once the news has been read
    Image(
      imageVector = ImageVector.vectorResource(id = R.drawable.news_read_icon),
      contentDescription = "news unread",
      modifier = if (!getNewsReadStatus(news.title)) {

        Modifier.alpha(1f) // fully visible
      } else {

        // Hiding the marker with zero alpha instead of leaving it out keeps its width, so titles
        // line up in read and unread rows alike.
        Modifier.alpha(0f) // 0% opacity
      }
    )

    // weight(1f) gives the text the width left after the marker and any thumbnail, so a long title
    // is cut with an ellipsis instead of pushing the image off the row.
    Row(
      modifier = Modifier.weight(1f)
    ) {
      Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))
      // The article's publishedTime is put into the news_published format string as stored, with
      // no date formatting here.
      val publishedTimeStamp = context.getString(R.string.news_published, news.publishedTime)

      Column {
        Text(
          text = news.title,
          modifier = Modifier.addTestTag(stringResource(R.string.tag_news_cell_title, index)),
          color = CustomColor.contrastTextColor,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = textLargeMediumBoldStyle,
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraSmall))
        Text(
          text = publishedTimeStamp,
          modifier = Modifier.addTestTag(stringResource(R.string.tag_news_cell_published_text, index)),
          color = CustomColor.trafficInsightItemTitleColor,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = labelNormalBold,
        )
        // The tag appears only for a non-empty status, and getProtectionTextCoverage maps the
        // status to the string resource it shows.
        if (news.protectionStatus.isNotEmpty()) {
          NewsProtectionStatusTagCard(
            stringResource(getProtectionTextCoverage(news.protectionStatus)),
            stringResource(R.string.tag_severity)
          )
        }
        // Topic tags are drawn for every article, and the whole article is passed on.
        NewsTagCards(news)
      }
    }

    // An empty image string leaves out both the spacer and the thumbnail, so the text column
    // reaches the row's end.
    if (news.image.isNotEmpty()) {
      Spacer(modifier = Modifier.width(AppDimens.defaultDimens.extraLarge))
      // INEXACT precision lets Coil decode at a size close to the box, and Crop then fills the
      // fixed box, which is clipped to rounded corners.
      AsyncImage(
        model = ImageRequest.Builder(context)
          .data(news.image)
          .precision(Precision.INEXACT)
          .build(),
        contentDescription = stringResource(id = R.string.news),
        modifier = Modifier
          .addTestTag(stringResource(R.string.tag_news_cell_icon, index))
          .size(
            width = AppDimens.defaultDimens.fiftyDp,
            height = newsHeight
          )
          .clip(RoundedCornerShape(AppDimens.defaultDimens.extraSmall)),
        placeholder = painterResource(R.drawable.no_image),
        error = painterResource(R.drawable.no_image),
        contentScale = ContentScale.Crop,
      )
    }
  }
}

@Composable
fun Preview() {
  // The sample article uses positional arguments in constructor order, and index 3 gives its test
  // tags that suffix.
  HomeNewsListItem(
    news = NewsArticle(
      " \n<p>2024 is a big year for elections. ",
      "cxo-revolutionary",
      "//media.news.example/sites/default/files/blog/sample-image.png",
      "https://news.example/insights/sample-article",
      "1713294325000",
      "How cybersecurity and AI will influence global elections in 2024",
      true,
      isAlreadyFetched = true,
    ),
    index = 3,
    onItemClick = { }
  )
}
