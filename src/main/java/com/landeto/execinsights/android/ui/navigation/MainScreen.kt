/*
 * Builds the signed-in screen. One navigation controller is created and shared by the app bar
 * state, the bottom navigation bar and the navigation graph. The system bars are painted white
 * with dark icons. A Scaffold then places an optional top bar, the bottom bar and the graph in the
 * padded content area. The logout callback is not called here and is only handed down to the
 * graph.
 */
package com.landeto.execinsights.android.ui.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController

import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.ui.topbar.AppActionBar
import com.landeto.execinsights.android.ui.topbar.rememberAppBarState

@Composable
fun MainScreen(logout: () -> Unit) {
    // The controller is remembered across recompositions, so the app bar, the bottom bar and the
    // graph all follow the same back stack.
    val navController = rememberNavController()

    val context = LocalContext.current

    val appBarState =
        rememberAppBarState(
            navController = navController,
            context = context
        )

    val systemUiController = rememberSystemUiController()
    // This runs on every recomposition, so the bars are set back to white with dark icons each
    // time this screen redraws.
    resetSystemUiColors(systemUiController, CustomColor.white, true)

    // main content
    Scaffold(
        topBar = {
            // To hide toolbar on some screens we use [isVisible] parameter.
            if (appBarState.isVisible()) {
                AppActionBar(
                    actionBarState = appBarState,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        },
        bottomBar = {
            BottomNavigationBar(navController, Modifier)
        },
        content = {
            Box(
                modifier =
                Modifier
                    .padding(it)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The Box applies the Scaffold's padding, so destinations are laid out between the
                // top and bottom bars.
                MainScreenNavGraph(
                    navController = navController,
                    actionBarState = appBarState,
                    logoutAction = logout
                )
            }
        }
    )
}

/**
 * Applies one color to both the status bar and the navigation bar. Passing true for isDarkIcon
 * asks for dark icons, which suit a light color such as white.
 */
fun resetSystemUiColors(
    systemUiController: SystemUiController,
    color: Color,
    isDarkIcon: Boolean
) {
    systemUiController.setSystemBarsColor(
        color = color,
        darkIcons = isDarkIcon
    )
}
