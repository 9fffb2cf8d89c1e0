/*
 * Draws an empty Box whose size and colour come entirely from the caller's modifier.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SpacerWithColor(modifier: Modifier) {
    Box(modifier)
}
