/*
 * Passed to navArgument, it types the argument as Boolean with a false default; the graph uses it
 * for LOGOUT_SCREEN's isFromSplash.
 */
package com.landeto.execinsights.android.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object BoolNavArgument: Function1<NavArgumentBuilder, Unit> {
                override fun invoke(builder: NavArgumentBuilder) {
                    builder.type = NavType.BoolType
                    builder.defaultValue = false
                }
            }
