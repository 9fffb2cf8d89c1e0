/*
 * Shows the application-experience screen: a full-size white box holding
 * UnifiedAndApplicationView, driven by an ExperienceViewModel obtained from Koin. The screen first
 * logs a screen view, sets the experience screen type and resets the quality switch to
 * QualityCategory.ALL, then asks for detail data. Button presses from the app bar are collected so
 * that the back icon pops the navigation stack.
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
fun ApplicationExperienceScreen(navController: NavController, actionBarState: AppBarState) {
    val viewModel: ExperienceViewModel = koinViewModel()
    // These calls run once when the screen enters composition.
    LaunchedEffect(Unit) {
        viewModel.collectAnalyticsForScreenView("Application Experience Screen")
        viewModel.setExperienceScreenType(Screen.EXPERIENCE_APPLICATION_EXPERIENCE)
        viewModel.changeApplicationExperienceSwitch(QualityCategory.ALL)
    }

    // The safe cast gives null when the app bar is another kind, so no buttons are collected, but
    // detail data still loads.
    val screenAction = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle

    // Keyed on screenAction, so a new app bar state restarts this effect and reloads data.
    // launchIn ties the button collection to the effect's scope, so the old collection is
    // cancelled on restart.
    LaunchedEffect(screenAction) {
        viewModel.getApplicationExperienceDetailData()
        screenAction?.buttons?.onEach {
            when (it) {
                // Any other icon falls to the empty else branch and is ignored.
                Constant.AppBarIcons.NavigateBack -> {
                    navController.popBackStack()
                }

                else -> {}
            }
        }?.launchIn(this)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.white),
        contentAlignment = Alignment.TopStart,
    ) {
        UnifiedAndApplicationView(Screen.EXPERIENCE_APPLICATION_EXPERIENCE)
    }
}
