package com.landeto.execinsights.android.ui.navigation

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.landeto.execinsights.android.ui.screens.MoreScreen
import com.landeto.execinsights.android.ui.topbar.AppBarState

/**
 * Composable class for accessing [MoreScreen]
 */
internal class MoreDestination(
    private val actionBarState: AppBarState,
    private val navController: NavHostController,
) {

    /**
     * Named invoke as an operator, so the lint rule requiring capitalized composable names is
     * suppressed.
     */
    @SuppressLint("ComposableNaming")
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // The profile action pushes "LOGOUT_SCREEN", which must match a registered route; the
        // notification click is a no-op.
        MoreScreen(
            actionBarState = actionBarState,
            onNotificationClick = {},
            onProfileActionClick = { navController.navigate("LOGOUT_SCREEN") },
            navController = navController,
        )
    }
}
