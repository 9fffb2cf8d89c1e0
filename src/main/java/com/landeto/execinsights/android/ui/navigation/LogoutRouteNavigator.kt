package com.landeto.execinsights.android.ui.navigation

import androidx.navigation.NavHostController

internal class LogoutRouteNavigator(private val navController: NavHostController): Function1<Boolean, Unit> {
                /**
                 * The Boolean becomes a path segment; true gives the route LOGOUT_SCREEN/true.
                 */
                override fun invoke(value: Boolean) {
                    // Navigates to the organisation switch of the sign-in graph
                    navController.navigate("LOGOUT_SCREEN/$value")
                }
            }
