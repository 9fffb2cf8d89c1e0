package com.landeto.execinsights.android.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation

import com.landeto.execinsights.android.ui.component.login.SplashScreen
import com.landeto.execinsights.android.ui.topbar.AppBarState

@Composable
fun AppLaunchNavGraph(navController: NavHostController, actionBarState: AppBarState) {

    NavHost(
        navController = navController,
        startDestination = "SPLASH_SCREEN"
    ) {

        composable("SPLASH_SCREEN") {
            SplashScreen(navController)
        }

        composable("MAIN_SCREEN") {
            MainScreen {
                navController.navigate("SPLASH_SCREEN") {
                    // Popping up to id 0 inclusive clears the whole back stack, so Back from the
                    // splash screen cannot return to the main screen.
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            }
        }

        // Nested login graph: navigating to LOGIN_MAIN opens LOGIN_SCREEN first.
        navigation(
            startDestination = "LOGIN_SCREEN",
            route = "LOGIN_MAIN"
        ) {
            loginGraph(navController, actionBarState)
        }
    }
}
