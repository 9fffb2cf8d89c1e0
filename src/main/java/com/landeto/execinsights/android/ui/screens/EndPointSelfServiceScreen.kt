/*
 * Shows a two-tab endpoint self-service screen that switches between a notification endpoint list
 * and a user endpoint list, both held by ExperienceViewModel. The view model exposes the selected
 * tab and both lists as state flows, which the screen collects so that any update recomposes it.
 * When the screen opens, it logs a screen view and requests both lists, then listens for app bar
 * button presses to handle back navigation. The three private helpers return parallel lists of tab
 * labels, tags and actions, and the Switch matches them by index.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.android.ui.component.SwitchButton
import com.landeto.execinsights.android.ui.component.experience.EndPointNotificationView
import com.landeto.execinsights.android.ui.component.experience.EndPointUserView
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.constant.EndPointSelfServiceScreenState
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@Composable
fun EndPointSelfServiceScreen(navController: NavController, actionBarState: AppBarState) {
    val model: ExperienceViewModel = koinViewModel()
    // The Switch uses this state's ordinal as the selected index into the helper lists, so the
    // enum's declaration order must match the list order: notifications first, users second.
    val screenState by model.endPointSelfServiceScreenTabState.collectAsState()
    val notificationState by model.notificationEndPointServiceListState.collectAsState()
    val userState by model.userEndPointServiceListState.collectAsState()
    // This is null when the current app bar screen is a different type. Both lists still load, but
    // no back button handling is set up.
    val title = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle
    // Keyed on Unit, so this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { model.collectAnalyticsForScreenView("End Point Self Service Screen") }
    // Keyed on title, so a new app bar screen object reloads both lists and restarts button
    // collection. Compose cancels the previous run's scope, which also stops the old button
    // collection.
    LaunchedEffect(title) {
        model.getNotificationEndPointServicesData()
        model.getUserEndPointServicesData()

        // Button presses are collected in this effect's scope, so they stop being handled when the
        // effect is cancelled or the screen leaves composition.
        title?.buttons?.onEach {
            when (it) {
                Constant.AppBarIcons.NavigateBack -> {
                    // A NavHostController is popped through the New Relic navigation wrapper. Any
                    // other controller pops directly.
                    if (navController is NavHostController) NavigationController.popBackStack(navController) else navController.popBackStack()
                }
                else -> {}
            }
        }?.launchIn(this)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = CustomColor.white),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .background(color = CustomColor.white)
                .padding(AppDimens.defaultDimens.extraLarge),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.height(AppDimens.defaultDimens.huge), contentAlignment = Alignment.TopStart) {
                // Arguments are positional: labels, actions, selected index, per-tab tags, a flag
                // and a test tag. The three lists must share one order.
                Switch(
                    SwitchButton.Two,
                    toggleEndPointSelfServiceScreen(),
                    toggleActionEndPointSelfServiceScreen(model),
                    screenState.ordinal,
                    toggleEndPointSelfServiceButtonTag(),
                    false,
                    stringResource(id = R.string.tag_endpoint_ss_dd)
                )
            }
            Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge2))
            // Any state other than NOTIFICATIONS falls through to the users view.
            if (screenState == EndPointSelfServiceScreenState.NOTIFICATIONS) {
                EndPointNotificationView(notificationState)
            } else {
                EndPointUserView(userState)
            }
        }
    }
}

@Composable
private fun toggleEndPointSelfServiceButtonTag(): List<String> {
    return listOf(
        stringResource(id = R.string.tag_endpoint_ss_dd_notification_tab),
        stringResource(id = R.string.tag_endpoint_ss_dd_users_tab)
    )
}

@Composable
private fun toggleEndPointSelfServiceScreen(): List<String> {
    return listOf(
        stringResource(R.string.notifications),
        stringResource(R.string.users)
    )
}

@Composable
private fun toggleActionEndPointSelfServiceScreen(model: ExperienceViewModel): List<() -> Unit> {
    return listOf(
        {
            model.changeEndPointSelfServiceScreenState(EndPointSelfServiceScreenState.NOTIFICATIONS)
        }, {
            model.changeEndPointSelfServiceScreenState(EndPointSelfServiceScreenState.USERS)
        }
    )
}
