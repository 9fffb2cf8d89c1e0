/*
 * Shows a full-screen waiting message while it polls the organisation details through
 * LoginViewModel until they report onboarding as complete. GatheringDataScreen keeps that result
 * in the isOnBoarded state and passes it to navigateToDestination on every recomposition. Once it
 * turns true, navigateToDestination resets and restarts PrefetchManager and leaves for a route
 * chosen from the screen's flags. A Profile action-bar click can also leave the screen before then
 * through onProfileActionClick.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.navigation.BottomNavigationItem
import com.landeto.execinsights.android.ui.navigation.resetSystemUiColors
import com.landeto.execinsights.android.ui.topbar.ActionBarProfile
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.utils.header2
import com.landeto.execinsights.android.utils.paragraph1
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.data.response.OrgDetailsResponse
import com.landeto.execinsights.prefetch.PrefetchManager
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun GatheringDataScreen(
    navController: NavHostController,
    isLoggingOut: Boolean = false,
    isFromSlashScreen: Boolean = false,
    actionBarState: AppBarState,
    onProfileActionClick: (isFromSlashScreen: Boolean) -> Unit,
) {
    // The view model's orgDetailsDataState is read here, and the polling loop below reads it again
    // right after each getOrgDetails call returns.
    val viewModel : LoginViewModel = koinViewModel()
    val systemUiController = rememberSystemUiController()
    val isOnBoarded = remember { mutableStateOf(false) }
    val orgDetailsResponse = viewModel.orgDetailsDataState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // This is null unless the current action bar is an ActionBarProfile, and then the click
    // listener below collects nothing.
    val profileButton = actionBarState.currentScreen as? ActionBarProfile

    // This sits in the composable body, so the flag is saved again on every recomposition, not
    // only on first entry.
    SecuredPreferences.saveValue("isTenantSelectionDone", true)

    //Observability
    LaunchedEffect(Unit) {
        // Two parent spans are started when the screen first composes, and disposal calls
        // stopParentSpan once.
        viewModel.startParentSpan("Gathering data Screen")
        viewModel.startParentSpan("Login View Model")
    }
    DisposableEffect(Unit) {
        onDispose {
            viewModel.stopParentSpan()
        }
    }

    //Listening for profile action button clicks
    LaunchedEffect(profileButton) {
        // launchIn(this) ties the collection to the effect's scope, so a new profileButton
        // instance cancels the old listener and starts a new one.
        profileButton?.buttons
            ?.onEach {
                if (it == Constant.AppBarIcons.Profile) {
                    // The polled org details are dropped, so the organisation screen does not act on them.
                    viewModel.navigateAway()
                    onProfileActionClick(isFromSlashScreen)
                }
            }?.launchIn(this)
    }

    //Polls the org details every minute while resumed until onboarding is complete
    LaunchedEffect(isOnBoarded.value) {
        // Leaving RESUMED cancels the block mid-delay, and it restarts from the top on the next
        // resume, so details are fetched at once after returning to the screen.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // When isOnBoarded becomes true, the keyed effect restarts, and this loop exits
            // without fetching again.
            while (!isOnBoarded.value) {
                viewModel.getOrgDetails()
                if (orgDetailsResponse.value is UIState.Success) {
                    // A Success with null data counts as not onboarded, and so does any status
                    // other than true. Non-Success states leave the flag unchanged.
                    isOnBoarded.value = (orgDetailsResponse.value as UIState.Success<OrgDetailsResponse?>).data?.onboardingStatus == true
                }
                // 60000 ms is one minute between polls.
                delay(60000L)
            }
        }
    }

    // The system bars are set to white with the dark-icons flag on every recomposition.
    resetSystemUiColors(
        systemUiController,
        CustomColor.white,
        true
    )

    (navigateToDestination(navController, isOnBoarded.value, isLoggingOut, isFromSlashScreen))

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.white),
        contentAlignment = Alignment.Center,
    ) {
        Column(modifier = Modifier.padding(start = AppDimens.defaultDimens.extraLarge2, end = AppDimens.defaultDimens.extraLarge2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // Color.Unspecified keeps the drawable's own colours, and fillMaxHeight(0.1f) limits
            // the icon to a tenth of the available height.
            Icon(
                painter = painterResource(R.drawable.gathering_icon),
                contentDescription = "",
                modifier = Modifier.fillMaxHeight(0.1f),
                tint = Color.Unspecified
            )
            Spacer(Modifier.height(AppDimens.defaultDimens.large))
            Text(
                text = stringResource(R.string.gathering_your_data),
                style = header2
            )
            Spacer(Modifier.height(AppDimens.defaultDimens.large))
            Text(
                text = stringResource(R.string.this_can_take_1_hour_to_load_please_check_again_later),
                textAlign = TextAlign.Center,
                style = paragraph1
            )
        }
    }
}

@Composable
private fun navigateToDestination(
    navController: NavHostController,
    isOnBoarded: Boolean,
    isLoggingOut: Boolean,
    isFromSlashScreen: Boolean
) {
    // Nothing happens until onboarding is confirmed, and then the work below runs once.
    if (isOnBoarded) {
        // The PrefetchManager is resolved only after onboarding is confirmed.
        val prefetchManager = koinInject<PrefetchManager>()
        LaunchedEffect(Unit) {
        prefetchManager.apply {
            // Fetched-data statuses are cleared before prefetch() runs, so it starts from a reset
            // state.
            resetFetchedDataStatuses()
            prefetch()
        }
        // isLoggingOut takes precedence: if both flags are true, the route is Home. If only
        // isFromSlashScreen is true, the route is MAIN_SCREEN, and otherwise it is
        // ONBOARDING_SCREEN. popUpTo(0) with inclusive pops back-stack entries before the new
        // route is pushed.
        navController.navigate(
            if(isLoggingOut) BottomNavigationItem.Home.route.name else if(isFromSlashScreen) "MAIN_SCREEN" else "ONBOARDING_SCREEN"
        ) { popUpTo(0) { inclusive = true } }
        }
    }
}
