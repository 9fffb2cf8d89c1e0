/*
 * Shows a splash screen with a looping animation, a round logo badge and a bottom graphic over a
 * gradient, then after three seconds navigates to one of three routes chosen from stored
 * preferences. The route is fixed once, at first composition. The login branch also deletes the
 * stored token and starts a "Login Screen" parent span. Navigation clears the back stack through
 * the start destination.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.navigation.resetSystemUiColors
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.module.createOpenTelemetryUtil

import kotlinx.coroutines.delay

/**
 * The controller's graph must already be set, because the delayed navigation reads its start
 * destination id.
 */
@Composable
fun SplashScreen(navController: NavHostController) {

    // These three stored values are read on every composition; the destination route below is
    // chosen from them at the first composition.
    val accessToken = SecuredPreferences.getString("access_token", "") as String
    val isUrlAdded = SecuredPreferences.getBoolean("onboardingStatus", false)
    // Both flags default to false, so a fresh install with nothing stored takes the login route.
    val isWorkpackAdded = SecuredPreferences.getBoolean("isTenantSelectionDone", false)

    val appDimens = AppDimens.defaultDimens

    // Splash Screen Animation
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.splash_anim))
    // With Int.MAX_VALUE iterations the animation effectively loops until the screen leaves after
    // three seconds.
    val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)

    // Route
    val route = remember { if (accessToken.isEmpty() || !isWorkpackAdded)
            // The checks run in order. An empty token or a false "isTenantSelectionDone" goes to
            // login; otherwise a false "onboardingStatus" goes to "GATHERING_DATA_SCREEN/true",
            // since the flag is always true there; otherwise it goes to main. Example: token
            // "abc", tenant done, onboarding false gives "GATHERING_DATA_SCREEN/true".
            run {
               // A non-empty token is also deleted when only tenant selection is missing, so the
               // user must sign in again.
               SecuredPreferences.clearValue("access_token")
                // Start the login screen span
                createOpenTelemetryUtil().startParentSpan("Login Screen")
                "LOGIN_SCREEN"
            }
        else if (!isUrlAdded) "GATHERING_DATA_SCREEN/${isWorkpackAdded}" else "MAIN_SCREEN" }

    // Splash Screen Delay
        LaunchedEffect(key1 = Unit) {
            // The Unit key starts this once on entering composition; recompositions do not restart
            // the timer.
            delay(3000L)
            navController.navigate(route) {
                // navigate runs this builder to build its options, so a "Welcome Screen" span
                // starts on every route, including after the login span.
                createOpenTelemetryUtil().startParentSpan("Welcome Screen")
                  // Inclusive removal drops the start destination itself along with everything
                  // above it.
                  popUpTo(navController.graph.startDestinationId) {
                      inclusive = true
                  }
            }
        }

    // Status Bar
    val systemUiController = rememberSystemUiController()
    // This runs on every recomposition, outside any effect.
    resetSystemUiColors(systemUiController, CustomColor.coolBlack, false)

    // Splash Screen View
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.horizontalGradient(colors = listOf(CustomColor.darkNavyBLue, CustomColor.blueBlack))),
        contentAlignment = Alignment.Center
    ) {

        // Drawn first, so the badge and bottom image sit above it; the progress lambda is read at
        // draw time.
        LottieAnimation(
            composition = composition,
            progress = { progress }
        )

        // Clipping before the background and border keeps the gradient and the translucent border
        // inside the circle.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(Brush.linearGradient(colors = listOf(CustomColor.darkNavyBLue, CustomColor.blueBlack)))
                .border(appDimens.mini, CustomColor.white.copy(alpha = 0.3f), CircleShape)
                .size(appDimens.sliderWidth)
                .align(Alignment.Center),
            contentAlignment = Alignment.TopStart
        ) {

        // ContentScale.None keeps the icon at its own size, so anything larger than the badge is
        // cut off by the clip.
        Image(painter = painterResource(id = R.drawable.landeto_icon),
            contentDescription = null,
            contentScale = ContentScale.None,
            modifier = Modifier
                .align(Alignment.Center),
        )
        }

        // This last child is stretched to full width along the bottom edge.
        Image(painter = painterResource(id = R.drawable.vector), contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            contentScale = ContentScale.FillWidth
        )
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun SplashScreenPreview() {
    // The preview still reads SecuredPreferences and starts the delayed navigation.
    SplashScreen(rememberNavController())
}
