/*
 * Renders the news list from the news view model and routes app bar button clicks to navigation or
 * to the caller's callbacks. A screen-view event is logged once on entry, and the view model's
 * parent span is stopped when the screen leaves composition. The body switches on the news state:
 * loading shows a shimmer, success shows the list view, and error shows a sheet that fetches the
 * records again.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.NewsScreenShimmer
import com.landeto.execinsights.android.ui.component.news.NewsScreenView
import com.landeto.execinsights.android.ui.topbar.ActionBarProfile
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.viewmodel.NewsViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@Composable
fun NewsScreen(
    actionBarState: AppBarState,
    onNotificationClick: () -> Unit,
    onProfileActionClick: () -> Unit,
    navController: NavHostController,
) {
    val viewModel = koinViewModel<NewsViewModel>()
    LaunchedEffect(Unit) {
        viewModel.collectAnalyticsForScreenView("News Screen")
    }

    // The safe cast yields null when the current bar is not a profile bar, and then no button
    // collection is started.
    val currentscreen = actionBarState.currentScreen as? ActionBarProfile

    val newsListState = viewModel.newsState.collectAsState()

    DisposableEffect(Unit) {
        // Runs whenever the screen leaves composition, whichever state was showing, so the span
        // does not stay open.
        onDispose { viewModel.stopParentSpan() }
    }
    // Keyed on the bar, so a new bar cancels the old collection and starts one on its own flow.
    // launchIn(this) ties the collection to this effect's scope.
    LaunchedEffect(currentscreen) {
        currentscreen?.buttons?.onEach { menuButton ->
            when (menuButton) {
                Constant.AppBarIcons.NavigateBack -> {
                    navController.popBackStack()
                }

                Constant.AppBarIcons.Notification -> onNotificationClick()
                Constant.AppBarIcons.Profile -> onProfileActionClick()
                else -> Unit
            }
        }?.launchIn(this)
    }

    when (val state = newsListState.value) {
        is UIState.Loading -> { NewsScreenShimmer(8) }

        is UIState.Success -> { NewsScreenView(state.data) }

        is UIState.Error -> { ErrorLoadingSheet { viewModel.fetchNewsRecords() } }
        else -> {}
    }
}
