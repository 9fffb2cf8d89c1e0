/*
 * Renders the organisation-switch destination by reading isFromSplash from the back stack entry.
 * It hands TenantSelectionScreen that flag, its negation, and a callback that restarts the app at
 * splash.
 */
package com.landeto.execinsights.android.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.landeto.execinsights.android.ui.component.login.TenantSelectionScreen
import com.landeto.execinsights.android.ui.topbar.AppBarState

internal class TenantSelectionContent(private val navController: NavHostController, private val actionBarState: AppBarState) {
                @Composable
                operator fun invoke(
                    scope: AnimatedContentScope,
                    entry: NavBackStackEntry
                ) {
                    // The false fallback covers a null arguments bundle and matches the declared
                    // default.
                    val fromSplash = entry.arguments?.getBoolean("isFromSplash") ?: false
                    // Reached from splash (true) hides the back icon, while arriving with false
                    // shows it.
                    val showBackIcon = (entry.arguments?.getBoolean("isFromSplash") ?: false).not()

                    TenantSelectionScreen(
                        navController,
                        true,
                        fromSplash,
                        showBackIcon,
                        {
                            // Empties the whole back stack before opening splash, so back cannot
                            // return to this screen.
                            navController.navigate("SPLASH_SCREEN") {
                                popUpTo(0) {
                                    inclusive = true
                                }
                            }
                        },
                        actionBarState
                    )
                }
            }
