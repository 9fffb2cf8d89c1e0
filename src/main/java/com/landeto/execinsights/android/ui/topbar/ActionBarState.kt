/*
 * Keeps one AppBarState per composition position, built from navigation, a coroutine scope and a
 * context.
 */
package com.landeto.execinsights.android.ui.topbar

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

@Composable
fun rememberAppBarState(
    navController: NavController,
    scope: CoroutineScope = rememberCoroutineScope(),
    context: Context

): AppBarState = remember {
    AppBarState(navController, scope, context)
}
