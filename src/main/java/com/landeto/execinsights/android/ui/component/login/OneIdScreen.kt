package com.landeto.execinsights.android.ui.component.login

import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.CommonNetworkError
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.error.DataError
import com.landeto.execinsights.module.createOpenTelemetryUtil
import com.landeto.execinsights.viewmodel.UIState
import com.landeto.mob.oneid.utils.OneIdUtils
import org.koin.androidx.compose.koinViewModel

@Composable
fun OneIdScreen(navController: NavHostController) {
    val oneIdViewModel = koinViewModel<OneIdViewModel>()

    // A true value shows the error overlay; the web view below is still composed alongside it.
    val oneIdDataErrorState by oneIdViewModel.oneIdErrorState.collectAsState()

    // added for open telemetry
    // DisposableEffect used to stop span when we leave the screen
    DisposableEffect(Unit){
        onDispose {
            // Stop the parent span when the screen leaves the activity stack
            createOpenTelemetryUtil().stopParentSpan()
        }
    }

    // The overlay's callback only pops this screen off the back stack.
    if (oneIdDataErrorState) CommonNetworkError(error = DataError.OneIdError.ZSA_DEFAULT) {
        navController.popBackStack()
    }

    CollectAuthTokenState(oneIdViewModel, navController)

    RenderWebView(oneIdViewModel, navController)
}

@Composable
private fun RenderWebView(oneIdViewModel: OneIdViewModel, navController: NavHostController) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.defaultDimens.large)
                .background(CustomColor.white),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.arrow_back),
                contentDescription = stringResource(id = R.string.screenBackButton),
                modifier = Modifier
                    .clickable(
                        enabled = true,
                        onClick = {
                            oneIdViewModel.navigateAway()
                            navController.popBackStack()
                        }
                    )
                    .addTestTag(stringResource(id = R.string.tag_back_button))
            )
        }

        // With an empty URL only the back-button row is drawn, and cookies are not cleared.
        if (OneIdUtils.webUrl.isNotEmpty()) {
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )

                        // Configure WebView settings
                        settings.javaScriptEnabled = true // Enable JavaScript
                        settings.domStorageEnabled = true
                        settings.builtInZoomControls = true
                        settings.loadWithOverviewMode = true
                        settings.useWideViewPort = true
                        settings.setSupportMultipleWindows(true)
                        scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

                        // Returning true from shouldOverrideUrlLoading stops the WebView from
                        // loading that URL itself; false lets it load normally.
                        webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                request: WebResourceRequest?
                            ): Boolean {
                                // The request URL is turned into text before the check, so a null
                                // request reaches handleWebUrl as the text "null".
                                return handleWebUrl(
                                    url = request?.url.toString(),
                                    oneIdViewModel,
                                    navController
                                )
                            }
                        }
                    }
                },
                update = { webView ->
                    webView.loadUrl(OneIdUtils.webUrl) // Load the URL
                }
            )
            // This runs during composition rather than in an effect, so every recomposition of
            // this branch clears the cookies again; removeAllCookies with a null callback does not
            // wait, and flush writes the cookie store to storage.
            clearCookies()
        }
    }
}

private fun handleWebUrl(
    url: String?,
    oneIdViewModel: OneIdViewModel,
    navController: NavHostController
): Boolean {
    when {
        url == null -> return false
        url.startsWith("cxo://") -> {
            try {
                // A missing key falls back to the empty default, which counts as "no token yet".
                val accessToken = SecuredPreferences.getString("access_token", "").toString()
                if (accessToken.isEmpty())
                    // The full redirect URL is passed on together with a fixed client id and
                    // redirect URI; the result arrives later through authTokenState.
                    oneIdViewModel.fetchUserAccessToken(
                        url,
                        "cxo.client",
                        "cxo://authresponse"
                    )
                else navController.navigate("ONEID_SUCCESS_SCREEN")
            } catch (e: Exception) {
                // Errors are only printed, and true is still returned, so the WebView never tries
                // to load the custom scheme.
                e.printStackTrace()
            }
            return true
        }
        else -> return !url.startsWith("http://") && !url.startsWith("https://")
    }
}

/**
 * removeAllCookies clears every cookie held by the app-wide WebView cookie store, not only those
 * of the sign-in page.
 */
fun clearCookies() {
    val cookieManager = CookieManager.getInstance()
    cookieManager.removeAllCookies(null)
    cookieManager.flush()
}

@Composable
private fun CollectAuthTokenState(oneIdViewModel: OneIdViewModel, navController: NavHostController) {
    // With the Unit key, collection starts once when this enters composition and is cancelled when
    // it leaves.
    LaunchedEffect(key1 = Unit, block = {
        oneIdViewModel.authTokenState.collect { state ->
            when (state) {
                is UIState.Loading -> {}
                is UIState.Error -> {
                    // Assumes every error on this flow is a DataError.OneIdError; any other type
                    // fails the cast and throws inside the collector.
                    oneIdViewModel.showOneIdError(state.error as DataError.OneIdError)
                }

                is UIState.Success -> {
                    state.data.let { accessAndIdToken ->

                        // save access token and id token
                        accessAndIdToken.first?.let {
                            // The id token is saved only when an access token is present; a null
                            // access token means nothing is saved and no navigation happens.
                            SecuredPreferences.saveValue(
                                "access_token",
                                it
                            )

                            accessAndIdToken.second?.let {
                                SecuredPreferences.saveValue(
                                    "id_token",
                                    it
                                )
                            }

                            // The cast expects getString to return a String; a missing key gives
                            // the empty default.
                            val appIdPreference = SecuredPreferences
                                .getString("APP_ID_KEY", "") as String
                            val isTenantSelectionDone = SecuredPreferences
                                .getBoolean("isTenantSelectionDone", false)

                            // only navigate to main screen if app id preference is available and user has selected a tenant
                            if (appIdPreference.isNotEmpty() && isTenantSelectionDone)
                                // Both an app id and a completed tenant choice are needed to go to
                                // the main screen; otherwise the success screen handles the
                                // remaining setup.
                                navController.navigate("MAIN_SCREEN") {
                                    // popUpTo(0) with inclusive set removes the whole back stack,
                                    // so pressing back from the main screen cannot return to
                                    // sign-in.
                                    popUpTo(0) {
                                        inclusive = true
                                    }
                                }
                            else
                                navController.navigate("ONEID_SUCCESS_SCREEN")
                        }
                    }
                }
            }
        }
    })
}
