/*
 * Shows one news article together with the threats detected in it. The screen gets a NewsViewModel
 * from Koin and logs a screen view once. It renders nothing until the view model's "for you" news
 * data is in the Success state; only then does it read the article by id, mark it read and start
 * its effects. A launched effect wires the app bar's back button and requests the threat detail.
 * The collected threat state then selects either an error sheet with retry or a scrolling column
 * of article and threat cards.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.news.ReadMoreArticleCard
import com.landeto.execinsights.android.ui.component.news.NewsThreatsDetectedCard
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.viewmodel.NewsViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@Composable
fun NewsThreadsDetailScreen(
    navController: NavController,
    actionBarState: AppBarState,
    newsId: Long
) {
    val newsViewModel: NewsViewModel = koinViewModel()
    LaunchedEffect(Unit) {
        newsViewModel.collectAnalyticsForScreenView("News Threats Details Screen")
    }

    // Collecting the threat detail flow as state makes the screen recompose whenever a new threat
    // state arrives.
    val newsThreatsData = rememberUpdatedState(newsViewModel.newsThreatsDetailDataState.collectAsState()).value
    // Returning here also skips the effect below, so the threat detail is not requested until the
    // news data has loaded.
    if (newsViewModel.forYouNewsData.value !is UIState.Success)
        return

    val newsDetail = newsViewModel.getNewsArticleData(newsId)
    // This call sits in the composable body, so it runs on every recomposition, not once.
    newsViewModel.markNewsAsRead(newsDetail.title)
    val scrollState = rememberScrollState()

    val screen = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButton
    // The effect is keyed on the app bar screen, so a new screen value restarts it and repeats the
    // threat fetch.
    LaunchedEffect(screen) {
        screen?.apply {
            // Button events are collected in the effect's scope, so collection stops when the
            // effect restarts or leaves composition; only NavigateBack acts.
            buttons?.onEach {
                when (it) {
                    Constant.AppBarIcons.NavigateBack -> {
                        navController.popBackStack()
                    }

                    else -> Unit
                }
            }?.launchIn(this@LaunchedEffect)
        }
        newsViewModel.fetchNewsThreatsDetail(newsId)
    }

    when {
        Utils.hasErrorState(newsThreatsData) -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                ErrorLoadingSheet(onClick = {
                    newsViewModel.fetchNewsThreatsDetail(newsId)
                })
            }
        }

        else -> {
            Column(
                modifier = Modifier
                    .background(CustomColor.white)
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                ReadMoreArticleCard(newsDetail, navController)
                Spacer(
                    Modifier.height(AppDimens.defaultDimens.normal2)
                        .fillMaxWidth().background(CustomColor.stageBreachBackgroundColor)
                )
                // The second lambda loads one threat by its id, and the trailing lambda
                // re-requests the whole threat detail for this article.
                NewsThreatsDetectedCard(
                    newsThreatsData.value,
                    { threatId -> newsViewModel.fetchSpecificThreatsDetail(threatId) }) {
                    newsViewModel.fetchNewsThreatsDetail(newsId)
                }
            }
        }
    }
}
