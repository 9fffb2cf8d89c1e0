/*
 * Builds the wrapping row of tags for one news article from its fields. It can show a category
 * tag, a fixed threat tag when a protection status is present, and a "New" tag for fresh unread
 * articles, in that order. Each tag's colours and text come from Utils.getNewsTagByValue. Read
 * status comes from NewsViewModel through Koin and is keyed by the article title.
 */
package com.landeto.execinsights.android.ui.component.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.NewsArticle
import com.landeto.execinsights.viewmodel.NewsViewModel
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NewsTagCards(news: NewsArticle) {
    // The row has no per-row item limit, so it wraps only when tags run out of width. Each
    // NewsTagCard also adds its own spacer as an extra child.
    FlowRow(
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Integer.MAX_VALUE
    ) {
        if (news.category.isNotEmpty()) {
            val newsTag = Utils.getNewsTagByValue(news.category)
            NewsTagCard(
                tagBackGround = newsTag.tagBackground,
                tagTextColor = newsTag.tagTextColor,
                tagText = newsTag.text,
                tagBorderColor = newsTag.tagBorderColor,
                modifier = Modifier.padding(top = AppDimens.defaultDimens.small)
            )
        }

        if (news.protectionStatus.isNotEmpty()) {
            // The protection status value itself is never displayed: any non-empty status maps to
            // the same threat tag.
            val newsTag = Utils.getNewsTagByValue("High Profile Threat")
            NewsTagCard(
                tagBackGround = newsTag.tagBackground,
                tagTextColor = newsTag.tagTextColor,
                tagText = newsTag.text,
                tagBorderColor = newsTag.tagBorderColor,
                modifier = Modifier.padding(top = AppDimens.defaultDimens.small)
            )
        }

        // Unread articles that are newly fetched or flagged new get a "New" tag
        if (!getNewsReadStatus(news.title) && (!news.isAlreadyFetched || news.isNew)) {
            // Example: an unread article with isAlreadyFetched true and isNew false gets no tag,
            // while the same article with isNew true gets one. Once its title is marked read, the
            // tag disappears.
            val newsTag = Utils.getNewsTagByValue("New")
            NewsTagCard(
                tagBackGround = newsTag.tagBackground,
                tagTextColor = newsTag.tagTextColor,
                tagText = newsTag.text,
                tagBorderColor = newsTag.tagBorderColor,
                modifier = Modifier.padding(top = AppDimens.defaultDimens.small)
            )
        }
    }
}

/**
 * Read status of an article, by the same id (its title) that the list marks as read.
 */
@Composable
fun getNewsReadStatus(title: String): Boolean =
    koinViewModel<NewsViewModel>().getNewsArticleReadStatus(title)
