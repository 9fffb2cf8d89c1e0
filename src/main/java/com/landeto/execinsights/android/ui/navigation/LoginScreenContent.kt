/*
 * Wraps LoginScreen in a callable that matches the composable-destination signature, so the graph
 * can invoke it with a scope and a back stack entry.
 */
package com.landeto.execinsights.android.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.landeto.execinsights.android.ui.component.login.LoginScreen

internal class LoginScreenContent(private val navController: NavHostController) {
                @Composable
                operator fun invoke(
                    scope: AnimatedContentScope,
                    entry: NavBackStackEntry
                ) {
                    // Both parameters are ignored; only the held controller reaches LoginScreen.
                    LoginScreen(navController)
                }
            }
