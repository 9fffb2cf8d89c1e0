/*
 * Shows a URL in an Android WebView inside Compose, with a centered spinner until the first page
 * finishes loading, and makes the app bar's back button pop the navigation stack. PDF URLs are
 * rewritten before loading, and the WebView is created once and destroyed when this composable
 * leaves the composition.
 */
package com.landeto.execinsights.android.ui.component.common

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun WebViewComponent(
    navController: NavController,
    actionBarState: AppBarState,
    url: String
) {
    // Only the nav-button app bar variant is used here; any other screen type gives null, so no
    // button collector is launched.
    val currentScreenAction = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButton
    // Keyed on the screen action, so a new action cancels the old collector and starts a fresh
    // one.
    LaunchedEffect(currentScreenAction) {
        currentScreenAction?.buttons?.onEach { icons ->
            when (icons) {
                Constant.AppBarIcons.NavigateBack -> {
                    when (navController) {
                        is NavHostController -> {
                            NavigationController.popBackStack(navController)
                        }

                        else -> {
                            navController.popBackStack()
                        }
                    }
                }

                else -> {
                    // Do nothing
                }
            }
        }?.launchIn(this)
    }
    val context = LocalContext.current
    val loadingState = remember { mutableStateOf(true) }
    val newsPdfLink = stringResource(R.string.news_pdf_link)
    // PDF links are resolved against the configured PDF viewer base link
    val webViewUrl = url.takeIf {
        // Example: "{a/b.pdf}" becomes newsPdfLink + "a/b.pdf"; a URL not ending in ".pdf" is used
        // unchanged.
        it.endsWith(".pdf") || it.endsWith(".pdf}")
    }?.let { newsPdfLink + it.removeSurrounding("{", "}") } ?: url


    // Without keys, remember builds one WebView and calls loadUrl only at creation, so a later url
    // value is not reloaded.
    val webView = remember {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, uri: String?) {
                    // Loading is set to false on each page finish and never set back to true, so
                    // the spinner shows only for the first load.
                    loadingState.value = false
                }
            }
            // The URL is percent-decoded, then braces are stripped again, e.g. "%7Ba.html%7D"
            // decodes to "{a.html}" and loads "a.html".
            val decodedUrl = Uri.decode(webViewUrl)
            loadUrl(decodedUrl.removeSurrounding("{", "}"))
        }
    }

    DisposableEffect(Unit) {
        onDispose {
            // The remembered view outlives AndroidView, so it must be destroyed explicitly when
            // this composable leaves the composition.
            webView.destroy()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // While loading, the WebView is not attached, but it already started loading at creation.
        when {
            loadingState.value -> {
                CircularProgressIndicator()
            }

            else -> {
                AndroidView(
                    factory = { webView },
                    modifier = Modifier
                        .fillMaxSize()
                )
            }
        }
    }
}
