/*
 * Renders a full-screen white column with a heading, then a lazily built, evenly spaced list of
 * the news items the caller passes in. A NewsViewModel obtained through Koin is used here only to
 * send an analytics event, tagged with an item's id, whenever that item's callback fires.
 */
package com.landeto.execinsights.android.ui.component.news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.paragraph1
import com.landeto.execinsights.model.NewsData
import com.landeto.execinsights.viewmodel.NewsViewModel

import org.koin.androidx.compose.koinViewModel

@Composable
fun NewsScreenView(newsList: List<NewsData>) {

    // Koin returns the view model held by the current ViewModelStoreOwner, so recomposition reuses
    // one instance.
    val model = koinViewModel<NewsViewModel>()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(
                start = AppDimens.defaultDimens.extraLarge,
                top = AppDimens.defaultDimens.extraLarge,
                end = AppDimens.defaultDimens.extraLarge,
                bottom = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.most_recently_published),
            style = paragraph1
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // The gap between items matches the spacer's height above, and an empty list shows only
        // the heading.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(AppDimens.defaultDimens.normal)
        ) {
            items(newsList) { news ->
                NewsListItem(news) {
                    // The id is sent as a string, so an id of 42 becomes "42".
                    model.collectAnalyticsEvent("news", "News List", news.id.toString())
                }
            }
        }
    }
}
