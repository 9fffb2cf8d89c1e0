/*
 * Builds the home screen as a two-tab strip that switches between insight and news content, with
 * the chosen tab kept as state in the login view model. WelcomeScreen collects that state, passes
 * its ordinal to TextTabView as the default index, and renders the matching content below it. Tab
 * clicks run the lambdas from tabViewClickAction, which update the view model; the new state then
 * recomposes the screen. A keyed effect routes app bar button events to navigation or callbacks
 * and starts data loading.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.TextTabView
import com.landeto.execinsights.android.ui.screens.news.HomeNewsScreen
import com.landeto.execinsights.android.ui.topbar.ActionBarProfile
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.constant.NewsButtonState
import com.landeto.execinsights.constant.WelcomeTabViewState
import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.NewsViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun WelcomeScreen(
    actionBarState: AppBarState,
    onNotificationClick : () -> Unit,
    onProfileActionClick : () -> Unit,
    navController: NavHostController
) {

    val experienceViewModel = koinViewModel<ExperienceViewModel>()
    val networkViewModel = koinViewModel<NetworkViewModel>()
    val newsViewModel = koinViewModel<NewsViewModel>()
    val loginViewModel = koinViewModel<LoginViewModel>()
    // Safe cast: this is null when the current screen is not an ActionBarProfile. The effect then
    // collects no buttons, but it still resets the filter and fetches data.
    val actionProfile: ActionBarProfile? = actionBarState.currentScreen as? ActionBarProfile
    val chosenTab: WelcomeTabViewState = (loginViewModel.welcomeScreenTab.collectAsState()).value

    val analyticsManager: AnalyticsManager = koinInject()
    // This runs in an effect keyed on Unit, so it logs once each time the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        analyticsManager.logScreenView("Home Screen")
    }

    // The effect restarts whenever actionProfile changes. That cancels the previous button
    // collection, because it was launched in this effect's scope, and repeats the filter reset and
    // both data calls.
    LaunchedEffect(actionProfile) {
        networkViewModel.updateSelectedState(FilterOption.LAST_14_DAYS)
        // buttons is a Flow, so each emitted icon is handled as it arrives rather than iterated
        // once.
        actionProfile?.buttons?.onEach {
            when (it) {
                Constant.AppBarIcons.NavigateBack -> {
                    navController.popBackStack()
                }

                Constant.AppBarIcons.Profile -> onProfileActionClick()
                Constant.AppBarIcons.Notification -> onNotificationClick()
                else -> {}
            }
        }?.launchIn(this)

        loginViewModel.setSubscriptionInfoData()
        experienceViewModel.fetchExperiencePageData()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = CustomColor.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Titles, actions and enum ordinals line up by position: index 0 is INSIGHT and index 1 is
        // NEWS. Reordering any one of them breaks the mapping.
        TextTabView(
            tabNames = welcomeScreentabTitleList(),
            tabActions = tabViewClickAction(
                loginViewModel = loginViewModel,
                newsViewModel = newsViewModel
            ),
            defaultSelectedIndex = chosenTab.ordinal
        )
        // Any state other than INSIGHT shows the news content.
        if (chosenTab == WelcomeTabViewState.INSIGHT) {
            HomeScreen(navController = navController)
        } else {
            HomeNewsScreen(navController = navController)
        }
    }
}

@Composable
fun welcomeScreentabTitleList(): List<String> {
    // This order must match tabViewClickAction and the WelcomeTabViewState ordinals.
    return listOf(
        stringResource(R.string.welcome_screen_tab_insight),
        stringResource(R.string.welcome_screen_tab_news),
    )
}

@Composable
private fun tabViewClickAction(
    loginViewModel: LoginViewModel,
    newsViewModel: NewsViewModel
): List<() -> Unit> {
    return listOf(
        {
            loginViewModel.changeHomeScreenTab(WelcomeTabViewState.INSIGHT)
        },
        {
            loginViewModel.changeHomeScreenTab(WelcomeTabViewState.NEWS)
            // Each time the news tab is chosen, the news switch is reset to FOR_YOU, even when
            // news was already selected.
            newsViewModel.changeSelectedSwitchButton(NewsButtonState.FOR_YOU)
        },
    )
}
