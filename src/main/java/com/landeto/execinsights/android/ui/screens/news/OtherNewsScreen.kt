/*
 * Shows the "other" news feed from NewsViewModel by collecting three flows: the raw other-news
 * state, the filtered list and the selected filter option. Once the raw state is Success, a filter
 * row appears; picking an option stores it, requests filtered data and scrolls the list back to
 * the top. The body is chosen from the raw state, but the list itself always renders the filtered
 * flow. Tapping an item marks its title read, navigates to the detail route by its position and
 * logs an analytics event.
 */
package com.landeto.execinsights.android.ui.screens.news

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.NoDataErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.OptionButtonItems
import com.landeto.execinsights.android.ui.component.common.loading.NewsScreenShimmer
import com.landeto.execinsights.android.ui.component.news.HomeNewsListItem
import com.landeto.execinsights.constant.NewsTag
import com.landeto.execinsights.viewmodel.NewsViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun OtherNewsScreen(navController: NavHostController) {
    val viewModel = koinViewModel<NewsViewModel>()
    val newsResponse by viewModel.otherNewsState.collectAsState()
    val filteredNewsResponse by viewModel.filterNewsState.collectAsState()
    val selectedOption by viewModel.optionSelected.collectAsState()
    val lazyColumnListState = rememberLazyListState()
    val scrollScope = rememberCoroutineScope()

    // Keyed on the state object, so this reruns only when a new state arrives; on Success it hands
    // the titles of every loaded item to deleteOldNewsReadStatus.
    LaunchedEffect(key1 = newsResponse) {
        val response = newsResponse
        if (response is UIState.Success) {
            viewModel.deleteOldNewsReadStatus(response.data.map { it.title })
        }
    }

    // The filter options are the keys of NewsTag.newsTagList, in that map's iteration order.
    val optionList = NewsTag.newsTagList.keys.toList()
    // The filter row is hidden while loading or on error, but it is still shown above the
    // empty-data sheets.
    if (newsResponse is UIState.Success) {
        OptionButtonItems(
            optionList = optionList,
            defaultSelected = selectedOption,
            onOptionSelected = { option ->
                viewModel.setSelectedFilterOption(option)
                viewModel.getFilterNewsData(option)
                // Scroll to the top of the list
                scrollScope.launch {
                    // animateScrollToItem suspends, so it runs in the remembered composition scope
                    // rather than in the click callback.
                    lazyColumnListState.animateScrollToItem(0)
                }
            },
        )
    }

    // Any UIState other than Loading, Error or Success falls to the else branch and renders
    // nothing.
    when (val response = newsResponse) {
        is UIState.Loading -> {
            NewsScreenShimmer(
                items = 8
            )
        }

        is UIState.Error -> {
            ErrorLoadingSheet(
                onClick = {
                    viewModel.fetchOtherNewsRecords()
                }
            )
        }

        is UIState.Success -> {
            // An empty raw response means there is no news at all, and the message is formatted
            // with the localized name of the "other" section.
            if (response.data.isEmpty()) {
                NoDataErrorLoadingSheet(
                    errorDescription = stringResource(
                        Constant.NoDataError.NoData.description,
                        stringResource(R.string.news_other)
                    ),
                    noDataError = Constant.NoDataError.NoData
                )
            } else {
                // Here the raw data exists but the chosen filter matched nothing, which gets its
                // own sheet without a section name.
                if (filteredNewsResponse.isEmpty()) {
                    NoDataErrorLoadingSheet(
                        errorDescription = stringResource(Constant.NoDataError.NoFilterData.description),
                        noDataError = Constant.NoDataError.NoFilterData
                    )
                } else {
                    LazyColumn(
                        modifier = Modifier.padding(horizontal = AppDimens.defaultDimens.large),
                        state = lazyColumnListState
                    ) {
                        // The index is the position in the filtered list, not the raw one, and it
                        // is what the detail route carries; for example, tapping the third visible
                        // item navigates to NEWS_DETAIL_SCREEN/2.
                        itemsIndexed(filteredNewsResponse) { index, news ->
                            HomeNewsListItem(
                                onItemClick = {
                                    // Mark the news as read
                                    viewModel.markNewsAsRead(news.title)

                                    navController.navigate(
                                        "NEWS_DETAIL_SCREEN" +
                                                "/$index"
                                    )
                                    viewModel.collectAnalyticsEvent(
                                        eventName = "news",
                                        selectedItem = "News List",
                                        filterValue = news.category
                                    )
                                },
                                news = news,
                                index = index
                            )
                            // Dividers go only between items: with three items, indexes 0 and 1
                            // get one and index 2 does not.
                            if (index < filteredNewsResponse.size - 1) {
                                HorizontalDivider(color = CustomColor.dimColor)
                            }
                        }
                    }
                }
            }
        }

        else -> {}
    }
}
