/*
 * Holds one shared composable lambda that draws the overflow MoreVert icon with an empty content
 * description.
 */
package com.landeto.execinsights.android.ui.topbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object `ComposableSingletons$ActionMenuKt` {
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.MoreVert,
            contentDescription = "")
    }
}
