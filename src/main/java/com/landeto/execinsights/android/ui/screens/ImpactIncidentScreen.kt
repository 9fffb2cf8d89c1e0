/*
 * Shows the impact incident screen with a full-screen white box that holds the incident view. It
 * reads the app bar state, logs a screen-view analytics event named after the bar's title, and
 * collects the bar's button flow so the back icon pops the back stack. Nothing is drawn or handled
 * when the bar is not the nav-button-and-title variant.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.experience.ImpactIncidentView
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@Composable
fun ImpactIncidentScreen(navController: NavController, actionBarState: AppBarState) {
    val model = koinViewModel<ExperienceViewModel>()
    // The safe cast gives null for any other app bar variant, and every step below checks for that
    // null.
    val title = (actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle)
    // Keyed on the title text, so the view event is logged again only when the title changes.
    LaunchedEffect(title?.title) {
        model.collectAnalyticsForScreenView("${title?.title} Screen")
    }
    // The button flow is collected in this effect's scope, so it is cancelled and restarted when
    // the bar state changes, leaving one listener at a time.
    LaunchedEffect(title) {
        title?.buttons?.onEach { iconType ->
            when (iconType) {
                Constant.AppBarIcons.NavigateBack -> {
                    // A NavHostController pops through the New Relic navigation wrapper, and any
                    // other controller pops directly.
                    if (navController is NavHostController) {
                        NavigationController.popBackStack(navController)
                    } else {
                        navController.popBackStack()
                    }
                }

                else -> Unit
            }
        }?.launchIn(this)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = CustomColor.white),
        contentAlignment = Alignment.TopStart
    ) {
        // Without the title variant the box stays empty.
        title?.let {
            ImpactIncidentView(it)
        }
    }
}
