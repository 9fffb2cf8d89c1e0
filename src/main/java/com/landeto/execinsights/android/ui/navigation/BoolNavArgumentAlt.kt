/*
 * Same Boolean type and false default as BoolNavArgument, kept as a separate object and used for
 * GATHERING_DATA_SCREEN's isFromSplash argument.
 */
package com.landeto.execinsights.android.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object BoolNavArgumentAlt: Function1<NavArgumentBuilder, Unit> {
                override fun invoke(builder: NavArgumentBuilder) {
                    builder.type = NavType.BoolType
                    builder.defaultValue = false
                }
            }
