/*
 * Builds the app's launch navigation: a NavHost that starts at the splash route, a main route, and
 * a nested sign-in graph registered under LOGIN_MAIN whose entry is LOGIN_SCREEN. Routes are plain
 * strings, so every navigate call must match these spellings and argument placeholders exactly.
 * Several destinations delegate to small callable objects in this package instead of inline
 * lambdas. The AppBarState passed in is shared by the tenant, gathering, organisation-switch and
 * web view screens.
 */
package com.landeto.execinsights.android.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument

import com.landeto.execinsights.android.ui.component.common.WebViewComponent
import com.landeto.execinsights.android.ui.component.login.OTPScreen
import com.landeto.execinsights.android.ui.component.login.OnboardingScreen
import com.landeto.execinsights.android.ui.component.login.OneIdScreen
import com.landeto.execinsights.android.ui.component.login.OneIdSuccessScreen
import com.landeto.execinsights.android.ui.component.login.SplashScreen
import com.landeto.execinsights.android.ui.component.login.TenantSelectionScreen
import com.landeto.execinsights.android.ui.screens.GatheringDataScreen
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
                // MainScreen's callback restarts at splash; popUpTo(0) with inclusive is the usual
                // idiom for emptying the whole back stack first, so back cannot return to the main
                // screen.
                navController.navigate("SPLASH_SCREEN") {
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            }
        }

        // Navigating to LOGIN_MAIN opens LOGIN_SCREEN, the nested graph's start destination.
        navigation(
            startDestination = "LOGIN_SCREEN",
            route = "LOGIN_MAIN"
        ) {
            loginGraph(navController, actionBarState)
        }
    }
}

/**
 * Sign-in destinations. LOGOUT_SCREEN here is the organisation switch opened from the gathering
 * screen's profile icon; the flag says whether that screen was reached from splash.
 */
fun NavGraphBuilder.loginGraph(navController: NavHostController, actionBarState: AppBarState) {
    // A new LoginScreenContent is built on each composition and then called with this
    // destination's scope and back stack entry.
    composable("LOGIN_SCREEN") { LoginScreenContent(navController)(this, it) }
    composable("ONEID_SCREEN") { OneIdScreen(navController) }
    composable("ONEID_SUCCESS_SCREEN") { OneIdSuccessScreen(navController) }
    composable("OTP_SCREEN/{email}") { OTPScreen(navController) }
    composable("TENANT_SCREEN") { TenantSelectionScreen(navController, actionBarState = actionBarState) }
    composable("ONBOARDING_SCREEN") { OnboardingScreen(navController) }
    composable(
        "GATHERING_DATA_SCREEN/{isFromSplash}",
        arguments = listOf(navArgument("isFromSplash", BoolNavArgumentAlt))
    ) {
        GatheringDataScreen(
            navController,
            isFromSlashScreen = it.arguments?.getBoolean("isFromSplash") ?: false,
            actionBarState = actionBarState,
            onProfileActionClick = LogoutRouteNavigator(navController)
        )
    }
    composable(
        "LOGOUT_SCREEN/{isFromSplash}",
        arguments = listOf(navArgument("isFromSplash", BoolNavArgument))
    ) { TenantSelectionContent(navController, actionBarState)(this, it) }
    composable("WEB_VIEW_SCREEN/{url}") {
        // The url must fit in a single path segment, and a missing argument becomes an empty
        // string.
        WebViewComponent(navController, actionBarState, it.arguments?.getString("url") ?: "")
    }
}
