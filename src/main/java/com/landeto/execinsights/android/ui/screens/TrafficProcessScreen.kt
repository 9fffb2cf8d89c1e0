/*
 * Draws a scrollable traffic screen whose content comes from NetworkViewModel state flows. A tab
 * row picks internet or private traffic, a two-button switch picks volume or transactions, and the
 * switch state decides which tile is drawn with its internet and private datasets. Tab and switch
 * clicks go through the lambda-list helpers at the end of the file, which call the view model; its
 * flows then emit and recompose the screen. Subscription info from LoginViewModel, the selected
 * time filter and a retry action are passed through to whichever tile is shown.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.android.ui.component.common.TextTabView
import com.landeto.execinsights.android.ui.component.networking.TrafficProcessTransactionTile
import com.landeto.execinsights.android.ui.component.networking.TrafficProcessVolumeTile
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.constant.TrafficProcessedSwitchState
import com.landeto.execinsights.constant.TrafficProcessedTabViewState
import com.landeto.execinsights.module.createOpenTelemetryUtil
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.NetworkViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@Composable
fun TrafficProcessScreen(
    actionBarState: AppBarState,
    onBackClick: () -> Unit,
) {
    // The screen-view analytics call runs inside an effect, so it is sent once when this
    // screen enters composition, not on each recomposition.
    val networkViewModel = koinViewModel<NetworkViewModel>()
    LaunchedEffect(networkViewModel) { networkViewModel.collectAnalyticsForScreenView("Traffic Processed Screen") }
    val loginViewModel = koinViewModel<LoginViewModel>()
    // remember keeps the same flow instance across recompositions, so collectAsState does not
    // resubscribe each time the screen redraws.
    val subscriptionInfoState = remember { loginViewModel.subscriptionInfoState }.collectAsState()
    // The safe cast gives null when the app bar shows any other ScreenAction type, and then the
    // back-button effect below collects nothing.
    val currentScreen = (actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle)

    val trafficProcessSwitchState = networkViewModel.trafficProcessSwitchState.collectAsState()
    val tabState = networkViewModel.trafficProcessTabState.collectAsState()
    val timeFilter = networkViewModel.currentSelectedFilter.value

    val totalTrafficVolumeInternetUiState = networkViewModel.totalTrafficVolumeInternetDataset.collectAsState()
    val totalTrafficVolumePrivateUiState = networkViewModel.totalTrafficVolumePrivateDataset.collectAsState()

    val totalTrafficTransactionInternetUiState = networkViewModel.totalTrafficTransactionInternetDataset.collectAsState()
    val totalTrafficTransactionPrivateUiState = networkViewModel.totalTrafficTransactionPrivateDataset.collectAsState()

    val organizationTrendSwitchState = networkViewModel.organizationTrendSwitchState.collectAsState()
    val organizationUserTrafficTrend = networkViewModel.organizationUserTrafficTrendDataset.collectAsState()
    val organizationNonUserTrafficTrend = networkViewModel.organizationNonUserTrafficTrendDataset.collectAsState()

    // Back navigation resets the switch to traffic volume before leaving
    LaunchedEffect(currentScreen) {
        // buttons is collected as a flow, and only emissions equal to NavigateBack trigger the
        // reset and the callback; other button events are ignored here.
        currentScreen?.buttons?.onEach {
            if (it == Constant.AppBarIcons.NavigateBack) {
                networkViewModel.changeTrafficProcessedSwitch(TrafficProcessedSwitchState.TRAFFIC_VOLUME)
                onBackClick()
            }
        }?.launchIn(this)
    }

    Column(
        modifier = Modifier
            .background(color = Color.White)
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tab index and enum ordinal are used interchangeably: index 0 must be INTERNET and 1
        // PRIVATE in the string array, the tag list and tabClickActions alike. For example, a
        // PRIVATE state has ordinal 1 and preselects the second tab.
        TextTabView(
            tabNames = stringArrayResource(id = R.array.traffic_type).toList(),
            tabActions = tabClickActions(networkViewModel),
            defaultSelectedIndex = tabState.value.ordinal,
            tabsIdentifier = textTabsTag()
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
        Box(
            modifier = Modifier
                .height(AppDimens.defaultDimens.huge)
                .padding(
                    horizontal = AppDimens.defaultDimens.large
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Labels, actions and tags are parallel lists sharing one index order, and the switch
            // state's ordinal picks the enabled button, so TRANSACTIONS (ordinal 1) enables the
            // second button.
            Switch(
                buttonText = switchButtonLabel(),
                buttonActions = switchButtonAction(networkViewModel),
                defaultEnableIndex = trafficProcessSwitchState.value.ordinal,
                buttonTag = testTag(),
                tagIdentifier = stringResource(id = R.string.tag_traffic_process_suffix)
            )
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))

        // Any switch state other than TRAFFIC_VOLUME falls through to the transaction tile, so
        // TRANSACTIONS needs no branch of its own.
        when (trafficProcessSwitchState.value) {
            TrafficProcessedSwitchState.TRAFFIC_VOLUME -> {
                TrafficProcessVolumeTile(
                    totalTrafficVolumeInternetUIState = totalTrafficVolumeInternetUiState.value,
                    totalTrafficVolumePrivateUIState = totalTrafficVolumePrivateUiState.value,
                    selectedOption = timeFilter,
                    tabState = tabState.value,
                    retryAction = networkViewModel::fetchTrafficProcessedPageData,
                    subscriptionInfoData = subscriptionInfoState.value
                )
            }
            else -> {
                TrafficProcessTransactionTile(
                    transactionInternetUIState = totalTrafficTransactionInternetUiState.value,
                    transactionPrivateUIState = totalTrafficTransactionPrivateUiState.value,
                    selectedOption = timeFilter,
                    tabState = tabState.value,
                    retryAction = networkViewModel::fetchTrafficProcessedPageData,
                    subscriptionInfoData = subscriptionInfoState.value
                )
            }
        }
    }
}

/**
 * Order must match switchButtonAction and testTag: volume first, then transactions.
 */
@Composable
private fun switchButtonLabel() = listOf(
    stringResource(id = R.string.trafficVolume),
    stringResource(id = R.string.transactions)
)

@Composable
private fun testTag() = listOf(
    stringResource(id = R.string.tag_switch_traffic_volume),
    stringResource(id = R.string.tag_switch_transaction)
)

/**
 * Unlike the other helpers this one is public; its order follows the tab order of the traffic_type
 * array.
 */
@Composable
fun textTabsTag() = listOf(
    stringResource(id = R.string.tag_traffic_process_internet_tab),
    stringResource(id = R.string.tag_traffic_process_private_tab)
)

/**
 * The returned lambdas only set switch state; the displayed tile changes once
 * trafficProcessSwitchState emits the new value.
 */
@Composable
private fun switchButtonAction(networkViewModel: NetworkViewModel): List<() -> Unit> {
    return listOf(
        {
            networkViewModel.changeTrafficProcessedSwitch(TrafficProcessedSwitchState.TRAFFIC_VOLUME)
        },
        {
            networkViewModel.changeTrafficProcessedSwitch(TrafficProcessedSwitchState.TRANSACTIONS)
        }
    )
}

/**
 * Not composable, so it can be called outside composition, but the screen calls it during
 * composition and builds a new list of lambdas on each recomposition.
 */
fun tabClickActions(networkViewModel: NetworkViewModel): List<() -> Unit> {
    return listOf(
        {
            // The telemetry event is added to the parent span before the tab state changes, and a
            // telemetry util is created on each click rather than held.
            createOpenTelemetryUtil().addEventToParentSpan("EVENT-Your Internet Traffic Internet tab")
            networkViewModel.changeTrafficProcessedTab(TrafficProcessedTabViewState.INTERNET)
        },
        {
            createOpenTelemetryUtil().addEventToParentSpan("EVENT-Your Internet Traffic Private tab")
            networkViewModel.changeTrafficProcessedTab(TrafficProcessedTabViewState.PRIVATE)
        }
    )
}
