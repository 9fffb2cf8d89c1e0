package com.landeto.execinsights.android.ui.navigation

import androidx.navigation.NavHostController

import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

internal class LogoutRouteNavigator(private val navController: NavHostController): Function1<Boolean, Unit> {
                /**
                 * The Boolean becomes a path segment; true gives the route LOGOUT_SCREEN/true.
                 */
                override fun invoke(value: Boolean) {
                    // Navigates through New Relic's instrumented controller
                    NavigationController.navigate(navController, "LOGOUT_SCREEN/$value")
                }
            }
