/*
 * Shows the unified communication experience screen as a full-size white box holding the shared
 * experience view for this screen type. On entry it records a screen-view event, sets the view
 * model's screen type, and sets the quality category to all. It also collects the top bar's button
 * flow and pops the back stack when the back button is emitted.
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
import com.landeto.execinsights.android.ui.component.experience.UnifiedAndApplicationView
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.constant.QualityCategory
import com.landeto.execinsights.constant.Screen
import com.landeto.execinsights.viewmodel.ExperienceViewModel

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.compose.koinViewModel

@Composable
fun UnifiedCommExperienceScreen(
    navController: NavController,
    actionBarState: AppBarState
) {
    val experienceViewModel: ExperienceViewModel = koinViewModel()
    // These calls run once when the screen enters composition.
    LaunchedEffect(Unit) {
        experienceViewModel.collectAnalyticsForScreenView("Unified Communication Experience Screen")
        experienceViewModel.setExperienceScreenType(Screen.EXPERIENCE_UNIFIED_COMM_EXPERIENCE)
        experienceViewModel.changeApplicationExperienceSwitch(QualityCategory.ALL)
    }

    // Only a bar with a nav button and a title exposes buttons. Any other bar state gives null,
    // and then no collection is started.
    val screenAction = (actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle)
    // The effect is keyed on the bar state, so a new bar state cancels the previous collection and
    // starts a new one on its button flow.
    LaunchedEffect(screenAction) {
        screenAction?.buttons?.onEach { button ->
            when (button) {
                Constant.AppBarIcons.NavigateBack -> {
                    // A NavHostController is popped through the New Relic navigation wrapper,
                    // while any other controller pops its own back stack directly.
                    if (navController is NavHostController) {
                        NavigationController.popBackStack(navController)
                    } else {
                        navController.popBackStack()
                    }
                }

                else -> {
                    // do nothing
                }
            }
        }?.launchIn(this)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.white),
        contentAlignment = Alignment.TopStart
    ) {
        UnifiedAndApplicationView(Screen.EXPERIENCE_UNIFIED_COMM_EXPERIENCE)
    }
}
