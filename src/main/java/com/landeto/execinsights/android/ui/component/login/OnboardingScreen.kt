/*
 * Shows a three-page swipeable onboarding carousel with a logo, a title, subtitle and illustration
 * for each page, dot indicators and a Skip/Done button that opens the main screen. A
 * LaunchedEffect keyed on Unit records a screen view and starts spans through LoginViewModel when
 * the screen enters composition. A DisposableEffect stops a span and calls navigateAway when it
 * leaves. Each time the function recomposes, it also writes the tenant-selection flag and resets
 * the system bar colours. A second LaunchedEffect keyed on the pager's current page keeps the
 * button label in step with the page being shown.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavHostController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.CustomIndicator
import com.landeto.execinsights.android.ui.navigation.resetSystemUiColors
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textHugeBoldHugeStyle
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.viewmodel.LoginViewModel
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingScreen(navController: NavHostController,) {
    // The lambda gives the page count, so pages are indexed 0..2. The value 3 is repeated in
    // repeat(3) below, and the last index 2 appears in the label effect and the page switch, so
    // all of them must change together.
    val pagerState = rememberPagerState { 3 }
    // Track the current title & subtitle
    var buttonText by remember { mutableStateOf("Skip") }
    // title, subTitle and resource are plain locals, not Compose state. Each page's lambda
    // overwrites them just before reading them, so adjacent pages composed together still show
    // their own text and image.
    var title = stringResource(id = R.string.onboarding_screen1_title)
    var subTitle = stringResource(id = R.string.onboarding_screen1_subtitle)
    var resource = 0
    // The same LoginViewModel instance is used by both effects, so the spans started on entry are
    // the ones stopped on dispose.
    val loginViewModel: LoginViewModel = koinViewModel()

    // Keyed on Unit, so this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        loginViewModel.collectAnalyticsForScreenView("Onboarding Screen")
        loginViewModel.startParentSpan("Onboarding Screen")
        loginViewModel.startParentSpan("Login View Model")
    }
    // Runs when this screen leaves composition. The sign-in's org details are dropped, so a later
    // profile screen does not take them for a fresh organisation switch.
    DisposableEffect(Unit) {
        onDispose {
            loginViewModel.stopParentSpan()
            loginViewModel.navigateAway()
        }
    }
    // This is not inside an effect, so the flag is saved again on every recomposition, for example
    // whenever buttonText changes.
    SecuredPreferences.saveValue("isTenantSelectionDone", true)
    val systemUiController = rememberSystemUiController()
    // This also runs on every recomposition and passes white and true to resetSystemUiColors.
    resetSystemUiColors(systemUiController, CustomColor.white, true)

    // Track current page and update button text accordingly
    LaunchedEffect(pagerState.currentPage) {
        // Changing the page key restarts this effect. Swiping to index 2 sets "Done", and swiping
        // back to 1 or 0 sets "Skip".
        buttonText = when (pagerState.currentPage) {
            2 -> "Done" // Last page
            else -> "Skip" // Default text for other pages
        }
    }

    // The Column measures its children in order. Each fillMaxHeight fraction below applies to the
    // height still left after the children before it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = CustomColor.white),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Unspecified tint draws the drawable in its own colours instead of tinting it with the
        // content colour.
        Icon(
            painter = painterResource(id = R.drawable.landeto_onboard),
            contentDescription = "",
            modifier = Modifier.fillMaxHeight(.15f),
            tint = Color.Unspecified
        )

        // Each page is a Box 80% of the available height with its content aligned to the bottom
        // centre, so shorter text pushes the block down rather than up.
        HorizontalPager(state = pagerState) { index ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.8f),
                contentAlignment = Alignment.BottomCenter
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppDimens.defaultDimens.xxLarge3),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // The switch picks the string and drawable resources for the page being
                    // composed, not for pagerState.currentPage, so a page partly scrolled into
                    // view still shows its own content.
                    when (index) {
                        0 -> {
                            title = stringResource(id = R.string.onboarding_screen1_title)
                            subTitle = stringResource(id = R.string.onboarding_screen1_subtitle)
                            resource = R.drawable.asset_welcome
                        }
                        1 -> {
                            title = stringResource(id = R.string.onboarding_screen2_title)
                            subTitle = stringResource(id = R.string.onboarding_screen2_subtitle)
                            resource = R.drawable.asset_news
                        }
                        2 -> {
                            title = stringResource(id = R.string.onboarding_screen3_title)
                            subTitle = stringResource(id = R.string.onboarding_screen3_subtitle)
                            resource = R.drawable.asset_monitor_experience
                        }
                    }

                    // Dynamic Title
                    Text(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        text = title,
                        color = CustomColor.contrastTextColor,
                        textAlign = TextAlign.Center,
                        style = textHugeBoldHugeStyle
                    )

                    // Dynamic Subtitle
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(vertical = AppDimens.defaultDimens.large2),
                        text = subTitle,
                        color = CustomColor.contrastTextColor,
                        textAlign = TextAlign.Center,
                        style = label
                    )

                    // Image
                    // resource is never 0 here, because index stays within 0..2 with a page
                    // count of 3 and each of those pages sets it.
                    Icon(
                        painter = painterResource(id = resource),
                        contentDescription = "",
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        tint = Color.Unspecified
                    )
                }
            }
        }

        // Dots Indicator
        Row(
            modifier = Modifier.fillMaxHeight(0.4f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // One dot is drawn per page. A dot shows as active, in blue, only when its page equals
            // pagerState.currentPage, so it changes once a swipe settles on the new current page.
            repeat(3) { page ->
                CustomIndicator(
                    pagerState.currentPage == page,
                    CustomColor.blue,
                    CustomColor.grayBlue
                )
            }
        }

        // Skip/Done Button
        Button(
            onClick = {
                navController.navigate("MAIN_SCREEN") {
                    // Popping up to 0 inclusively removes every entry on the back stack,
                    // onboarding included, so Back from the main screen does not return here. Skip
                    // and Done run this same navigation.
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth(.95f)
                .background(
                    color = CustomColor.white,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall)
                )
                .border(
                    width = AppDimens.defaultDimens.mini,
                    color = CustomColor.blue,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall)
                ),
            colors = ButtonDefaults.buttonColors(
                containerColor = CustomColor.white,
                contentColor = CustomColor.blue
            )
        ) {
            // The label reads buttonText state, so this Text recomposes when the page effect
            // switches it between "Skip" and "Done".
            Text(text = buttonText, color = CustomColor.blue, style = textLargeMediumBoldStyle)
        }
    }
}
