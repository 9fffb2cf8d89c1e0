/*
 * Builds the app's root screen and keeps the session alive while it is shown. MainAppScreen reads
 * four Koin view models, turns their flows and the activity lifecycle into Compose state, and
 * starts three effect collectors before choosing what to render. The collectors share the same
 * view models, nav controller and SecuredPreferences store: an expiry error or an expired token on
 * resume starts a token exchange, and the exchange result is collected separately. When the stored
 * session has expired, or the exchange returns an error, logoutUser wipes stored values and
 * returns to the splash route.
 */
package com.landeto.execinsights.android.ui.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.ui.screens.RootedScreen
import com.landeto.execinsights.android.ui.screens.VersionCheckScreen
import com.landeto.execinsights.android.ui.topbar.AppActionBar
import com.landeto.execinsights.android.ui.topbar.rememberAppBarState
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.android.viewmodel.RootCheckViewModel
import com.landeto.execinsights.android.viewmodel.VersionCheckViewModel
import com.landeto.execinsights.base.CheckTokenExpiration
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.error.OneIdExpiryError
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

/**
 * Root composable of the app; each state read below subscribes it to recomposition when that flow
 * emits.
 */
@Composable
fun MainAppScreen() {

    val navController: NavHostController = rememberNavController()
    val oneIdViewModel: OneIdViewModel = koinViewModel()
    val loginViewModel: LoginViewModel = koinViewModel()
    val rootCheck: RootCheckViewModel = koinViewModel()
    val versionCheck: VersionCheckViewModel = koinViewModel()
    val context = LocalContext.current
    val appBarState = rememberAppBarState(navController, context = context)
    val rootState = rootCheck.isRooted.collectAsState()
    val versionState = versionCheck.shouldUpdate.collectAsState()
    // remember holds on to the first flow instance, so later recompositions keep collecting the
    // same flow rather than a new one.
    val oneIdTokenExpiryState = remember { oneIdViewModel.oneIdExpiryErrorState }.collectAsState()
    // Runs on every recomposition, so the status and system bar colors are set again each time
    // this screen recomposes.
    rememberSystemUiController().let { systemUiController ->
        resetSystemUiColors(
            systemUiController,
            CustomColor.trafficIncidentBlue,
            false
        )
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Exposing the lifecycle state as Compose state lets CollectLifecycleState restart its effect
    // on each transition, for example STARTED to RESUMED when the app returns to the foreground.
    val lifecycleState = lifecycleOwner.lifecycle.currentStateFlow.collectAsState()
    // All three collectors run before the when below, so token handling and the root and version
    // checks keep working even while RootedScreen or VersionCheckScreen is shown.
    CollectOneIdTokenExpiryState(
        oneIdExpiryErrorState = oneIdTokenExpiryState.value,
        navController = navController,
        oneIdViewModel = oneIdViewModel,
        loginViewModel = loginViewModel
    )
    CollectTokenExchangeState(
        navController = navController,
        oneIdViewModel = oneIdViewModel,
        loginViewModel = loginViewModel
    )

    CollectLifecycleState(
        lifecycleState = lifecycleState.value,
        navController = navController,
        oneIdViewModel = oneIdViewModel,
        loginViewModel = loginViewModel,
        rootViewModel = rootCheck,
        versionCheck = versionCheck
    )

    // Order sets precedence: a rooted device wins over a pending update, and the normal scaffold
    // is shown only when both flags are false.
    when {
        rootState.value -> {
            RootedScreen()
        }
        versionState.value -> {
            VersionCheckScreen()
        }
        else -> {
            Scaffold(
                topBar = {
                    if (appBarState.isVisible()) {
                        AppActionBar(
                            actionBarState = appBarState,
                            modifier = Modifier
                                .fillMaxWidth()
                        )
                    }
                },
            ) { contentPadding ->
                Box(
                    modifier = Modifier
                        .padding(contentPadding)
                        .fillMaxSize()
                ) {
                    // The padding from the scaffold keeps the nav graph content from drawing under
                    // the optional top bar.
                    AppLaunchNavGraph(navController, appBarState)
                }
            }
        }
    }

}

/**
 * Turns a OneIdExpiryError value into a logout or a token refresh, depending on the stored
 * remember-me expiry.
 */
@Composable
fun CollectOneIdTokenExpiryState(
    oneIdExpiryErrorState: OneIdExpiryError,
    oneIdViewModel: OneIdViewModel,
    loginViewModel: LoginViewModel,
    navController: NavHostController
) {
    // Keyed on the error value, so the effect runs again only when the value changes; a repeated
    // emission of the same value does not start a second refresh.
    LaunchedEffect(oneIdExpiryErrorState) {
    when(oneIdExpiryErrorState) {
        OneIdExpiryError.ZSA_REFRESH_TOKEN-> {
            // Both this path and the resume path in CollectLifecycleState read the same key and
            // apply the same check before deciding between logout and refresh.
            val rememberMeExpiry = SecuredPreferences.getLong("REMEMBER_ME_EXPIRY_KEY", 0L)
            if (Utils.checkIfSessionExpired(rememberMeExpiry)) {
                logoutUser(
                    oneIdViewModel = oneIdViewModel,
                    loginViewModel = loginViewModel,
                    navController = navController
                )
            } else {
                // The in-progress flag is stored before the exchange starts and is not cleared in
                // this file.
                SecuredPreferences.saveValue("refresh_token_in_progress", true)
                val tokenUrl = SecuredPreferences.getString("TOKEN_URL_KEY", "") as String
                val hostName = SecuredPreferences.getString("HOSTNAME_KEY", "") as String
                val appId = SecuredPreferences.getString("APP_ID_KEY", "") as String
                val privateKey = SecuredPreferences.getString("PRIVATE_KEY", "") as String
                // The result is not returned here; it arrives through authTokenExchangeState,
                // which CollectTokenExchangeState collects.
                oneIdViewModel.exchangeUserAccessToken(
                    tokenEndPoint = tokenUrl,
                    hostname = hostName,
                    clientId = "cxo.client",
                    appId = appId,
                    scope = "oneid.cxo.register roles",
                    privateKey = privateKey
                )
            }
        }
        else -> Unit
    }
    }

}

@Composable
fun CollectTokenExchangeState(
    oneIdViewModel: OneIdViewModel,
    loginViewModel: LoginViewModel,
    navController: NavHostController
) {
    // The constant key starts this collector once and keeps it for as long as the composable stays
    // in composition. Recomposition does not restart it. A UIState.Success stores the exchanged token;
    // any UIState.Error from the token exchange logs the user out.
    LaunchedEffect(0) {
        oneIdViewModel.authTokenExchangeState.collect(TokenExchangeCollector(loginViewModel, oneIdViewModel, navController))
    }
}

/**
 * On each resume, either ends an expired session or refreshes an expired access token, then reruns
 * the device checks.
 */
@Composable
fun CollectLifecycleState(
    lifecycleState: Lifecycle.State,
    oneIdViewModel: OneIdViewModel,
    loginViewModel: LoginViewModel,
    rootViewModel: RootCheckViewModel,
    versionCheck: VersionCheckViewModel,
    navController: NavHostController
) {
    val context = LocalContext.current
    // A non-resumed state still cancels the earlier effect and starts a new one, but both blocks
    // below then do nothing.
    LaunchedEffect(lifecycleState) {
        if (lifecycleState == Lifecycle.State.RESUMED) {
            // Each nested guard must pass before any token work: the login flag, a non-empty
            // access_token, an unexpired remember-me session and a non-empty APP_ID_KEY value.
            val isOneIdLogin = SecuredPreferences.getBoolean("IS_ZS_LOGIN_KEY", false)
            if (isOneIdLogin) {
                val zsaRefreshToken = SecuredPreferences.getString("access_token", "") as String
                if (zsaRefreshToken.isNotEmpty()) {
                    val rememberMeExpiry = SecuredPreferences.getLong("REMEMBER_ME_EXPIRY_KEY", 0L)
                    if (Utils.checkIfSessionExpired(rememberMeExpiry)) {
                        logoutUser(
                            oneIdViewModel = oneIdViewModel,
                            loginViewModel = loginViewModel,
                            navController = navController
                        )
                    } else {
                        val refreshToken = SecuredPreferences.getString("APP_ID_KEY", "") as String
                        if (refreshToken.isNotEmpty()) {
                            val accessToken = SecuredPreferences.getString(
                                "access_token",
                                ""
                            ) as String
                            // When the stored token has not expired, resuming sends no network
                            // request.
                            if (CheckTokenExpiration.checkIfTokenExpired(accessToken)) {
                                val tokenUrl = SecuredPreferences.getString("TOKEN_URL_KEY", "") as String
                                val hostName = SecuredPreferences.getString("HOSTNAME_KEY", "") as String
                                val appId = SecuredPreferences.getString("APP_ID_KEY", "") as String
                                val privateKey = SecuredPreferences.getString("PRIVATE_KEY", "") as String
                                // Uses the same stored endpoint, host, app id, key, client id and
                                // scope as the expiry path, so both refresh paths send matching
                                // requests.
                                oneIdViewModel.exchangeUserAccessToken(
                                    tokenEndPoint = tokenUrl,
                                    hostname = hostName,
                                    clientId = "cxo.client",
                                    appId = appId,
                                    scope = "oneid.cxo.register roles",
                                    privateKey = privateKey
                                )
                            }
                        }
                    }
                }
            }
        }

        // These checks run on every resume, logged in or not; their view models update isRooted
        // and shouldUpdate, which MainAppScreen reads to swap screens.
        if (lifecycleState == Lifecycle.State.RESUMED) {
            rootViewModel.isDeviceRooted(context)
            versionCheck.needUpdate(context)
        }
    }

}

/**
 * A plain function, not a composable, so it can be called from inside the LaunchedEffect
 * coroutines above.
 */
fun logoutUser(
    oneIdViewModel: OneIdViewModel,
    loginViewModel: LoginViewModel,
    navController: NavHostController
) {
    // Both view models are told to navigate away before the stored values they may depend on are
    // wiped.
    loginViewModel.navigateAway()
    oneIdViewModel.navigateAway()
    // Keep the user name across the wipe of stored values
    val username = SecuredPreferences.getString("USERNAME", "") as String
    SecuredPreferences.clearAllValue()
    SecuredPreferences.saveValue("USERNAME", username)
    // popUpTo(0) with inclusive removes every destination from the back stack, so pressing back
    // after logout cannot return to an authenticated screen.
    navController.navigate("SPLASH_SCREEN") {
        popUpTo(0) { inclusive = true }
    }
}
