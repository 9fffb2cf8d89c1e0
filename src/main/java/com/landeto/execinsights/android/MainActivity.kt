/*
 * Android activity whose onCreate sets a Compose content lambda as its whole window content.
 */
package com.landeto.execinsights.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ComposableSingletonsMainActivityKt.lambda3)
    }
}
