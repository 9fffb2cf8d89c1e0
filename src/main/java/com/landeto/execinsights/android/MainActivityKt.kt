/*
 * Renders MainScreen inside ApplicationTheme for the Compose preview in the IDE, giving MainScreen
 * an empty trailing lambda that does nothing.
 */
@file:JvmName("MainActivityKt")

package com.landeto.execinsights.android

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.ui.navigation.MainScreen

@Preview
@Composable
fun DefaultPreview() {
    ApplicationTheme {
        MainScreen {}
    }
}
