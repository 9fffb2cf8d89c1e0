/*
 * Shows the For You news list from NewsViewModel's forYouNewsData flow. Loading shows a shimmer,
 * an error shows a retry sheet, and an empty list shows a no-data sheet. Otherwise a padded lazy
 * list shows the news items with dividers between them. Each successful load sends the current
 * titles to deleteOldNewsReadStatus. A tap marks that title as read and then passes the item's id
 * to onNewsThreatCardClick.
 */
package com.landeto.execinsights.android.ui.screens.news

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.NoDataErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.ForYouNewsShimmer
import com.landeto.execinsights.android.ui.component.news.HomeNewsListItem
import com.landeto.execinsights.viewmodel.NewsViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun ForYouNewsScreen(onNewsThreatCardClick: (Long) -> Unit) {
    val viewModel = koinViewModel<NewsViewModel>()
    val newsResponse by viewModel.forYouNewsData.collectAsState()

    // Keyed on the collected state, so this runs again for each new state object; only Success
    // states trigger the read-status cleanup.
    LaunchedEffect(key1 = newsResponse) {
        // Copied to a local val so that the smart cast to Success works on the delegated property.
        val response = newsResponse
        if (response is UIState.Success) {
            viewModel.deleteOldNewsReadStatus(response.data.map { it.title })
        }
    }

    when (val response = newsResponse) {
        is UIState.Loading -> ForYouNewsShimmer()

        is UIState.Error -> {
            ErrorLoadingSheet(
                onClick = {
                    viewModel.fetchForYouNewsData()
                }
            )
        }

        is UIState.Success -> {
            if (response.data.isEmpty()) {
                // The description resource is formatted with the localized For You label.
                NoDataErrorLoadingSheet(
                    errorDescription = stringResource(
                        Constant.NoDataError.NoData.description,
                        stringResource(R.string.news_for_you)
                    ),
                    noDataError = Constant.NoDataError.NoData
                )
            } else {
                LazyColumn(modifier = Modifier.padding(horizontal = AppDimens.defaultDimens.large)) {
                    // Read status is tracked by title: a tap marks news.title, and the cleanup
                    // above receives the list of titles.
                    itemsIndexed(response.data) { index, news ->
                        HomeNewsListItem(
                            news = news,
                            index = index,
                            onItemClick = { id ->
                                viewModel.markNewsAsRead(news.title)
                                onNewsThreatCardClick(id)
                            }
                        )
                        // Dividers go only between items; for example, 3 items give 2 dividers and
                        // a single item gets none.
                        if (index < response.data.size - 1) {
                            HorizontalDivider(color = CustomColor.dimColor)
                        }
                    }
                }
            }
        }
    }
}
