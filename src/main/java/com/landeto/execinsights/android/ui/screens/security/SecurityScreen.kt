/*
 * Builds a security dashboard with two tabs. The risk tab hands off to RiskScreen, and the
 * cyber-security tab shows four data cards. SecurityScreen gets SecurityViewModel from Koin, logs
 * a screen view, sends app-bar button events to the caller's callbacks, starts the page data
 * fetch, and stops the view model's parent span when it leaves composition. The shown tab comes
 * from the view model's securityTabState flow. Tab taps call changeSecurityTab, which feeds that
 * state back into the tab switch. CyberSecurityUI collects each card's state flow and replaces the
 * whole card list with one error sheet when all four card states report an error.
 */
package com.landeto.execinsights.android.ui.screens.security

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.TextTabView
import com.landeto.execinsights.android.ui.component.security.AdvancedThreatCategoryCard
import com.landeto.execinsights.android.ui.component.security.MaliciousTransactionsCard
import com.landeto.execinsights.android.ui.component.security.SSLInspectionReviewCard
import com.landeto.execinsights.android.ui.component.security.SandboxThreatsCard
import com.landeto.execinsights.android.ui.component.totaltraffic.FilterHeader
import com.landeto.execinsights.android.ui.screens.risk.RiskScreen
import com.landeto.execinsights.android.ui.topbar.ActionBarProfile
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.constant.SecurityTabViewState
import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.SecurityViewModel

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.currentKoinScope

@Composable
fun SecurityScreen(
    actionBarState: AppBarState,
    onNotificationClick: () -> Unit,
    onProfileActionClick: () -> Unit,
    navController: NavHostController,
) {
    val securityViewModel: SecurityViewModel = koinViewModel()
    // Null when the current app-bar screen is not an ActionBarProfile. In that case no button
    // collector is started, but the data fetch below still runs.
    var profileScreen = actionBarState.currentScreen as? ActionBarProfile
    val scope = currentKoinScope()
    // Keyed on the Koin scope, so the AnalyticsManager lookup happens once per scope instead of on
    // every recomposition.
    val analyticsManager = remember(scope) {
        scope.get<AnalyticsManager>()
    }
    // Keyed on Unit, so the screen view is logged once each time the screen enters composition,
    // not on recomposition.
    LaunchedEffect(Unit) {
        analyticsManager.logScreenView("Security Screen")
    }
    // Reading this delegated state in the tab index and the when block makes both recompose when
    // the view model switches tabs.
    val securityTabState by securityViewModel.securityTabState.collectAsState()

    // Ends the span when the screen leaves composition. Without this, the span would stay open
    // after navigating away.
    DisposableEffect(Unit) {
        onDispose {
            securityViewModel.stopParentSpan()
        }
    }

    // Keyed on profileScreen. When the app bar's screen object changes, the old button collector
    // is cancelled and a new one starts, and fetchSecurityPageData runs again. launchIn starts the
    // collector as a child of this effect's scope without suspending, so the fetch runs right away
    // instead of waiting for collection to end.
    LaunchedEffect(profileScreen) {
        profileScreen?.buttons?.onEach { action ->
            when (action) {
                Constant.AppBarIcons.Notification -> onNotificationClick()
                Constant.AppBarIcons.Profile -> onProfileActionClick()
                // Pops the back stack through NavigationController instead of calling
                // navController directly.
                Constant.AppBarIcons.NavigateBack -> NavigationController.popBackStack(navController)
                else -> Unit
            }
        }?.launchIn(this)
        securityViewModel.fetchSecurityPageData()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.white),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(CustomColor.white)
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TextTabView(
                tabNames = securityTabsTitleList(),
                tabActions = securityTabViewClickAction(securityViewModel),
                defaultSelectedIndex = securityTabState.ordinal,
                tabsIdentifier = toggleSecuritySwitchTag(),
                isSwitchEnabled = true,
            )
            when (securityTabState) {
                SecurityTabViewState.RISK -> {
                    // RiskScreen gets a no-op profile callback. Profile taps go through this
                    // screen's own action-bar collector.
                    RiskScreen(actionBarState = actionBarState, onProfileActionClick = {}, navController = navController)
                }
                SecurityTabViewState.CYBER_SECURITY -> {
                    CyberSecurityUI(securityViewModel, navController)
                }
                else -> {

                }
            }
        }
    }
}

/**
 * Lays out the cyber-security tab: a filter header, then either one page-level error sheet or a
 * scrolling column of four cards. Each card gets its own state, the current filter and a retry
 * that refetches only that card.
 */
@Composable
private fun CyberSecurityUI(
    securityViewModel: SecurityViewModel,
    navController: NavHostController,
) {
    // Used here only to supply subscription info to the sandbox threats card.
    val loginVM: LoginViewModel = koinViewModel() // Get ViewModel
    val topCountryListState by rememberUpdatedState(securityViewModel.topCountryThreatListState.collectAsState())
    val maliciousTransactionDataState = securityViewModel.maliciousTransactionDataState.collectAsState()
    val sandBoxThreatState = securityViewModel.sandBoxThreatDataState.collectAsState()
    val threatCategoryListState = securityViewModel.advancedThreatCategoryListState.collectAsState()
    // rememberUpdatedState wraps the collected State, and the delegate yields that inner State
    // object. That is why it is passed to hasErrorState like the other states and read with .value
    // below.
    val sslInspectionDataState by rememberUpdatedState(securityViewModel.sslInspectionData.collectAsState())
    // remember with no key keeps the first subscriptionInfoState flow reference, so collectAsState
    // keeps the same subscription across recompositions.
    val subscriptionState = remember { loginVM.subscriptionInfoState }.collectAsState()
    // The conditions are joined with &&, so the error sheet replaces the cards only when all four
    // states are errors. For example, if just the malicious transaction and SSL states fail, the
    // list still shows, and those two cards handle their own retry.
    val hasErrorState =
        (Utils.hasErrorState(maliciousTransactionDataState) &&
            Utils.hasErrorState(sandBoxThreatState) &&
            Utils.hasErrorState(threatCategoryListState) &&
            Utils.hasErrorState(sslInspectionDataState))

    Column(
        modifier =
            Modifier
                .padding(horizontal = AppDimens.defaultDimens.extraLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))

        // A filter choice goes to updateSelectedState, and every card below is passed the same
        // currentSelectedFilter value.
        FilterHeader(
            onClick = { selectedOption ->
                securityViewModel.updateSelectedState(selectedOption)
            },
            selectedFilterOption = securityViewModel.currentSelectedFilter.value,
            tagIdentifier = stringResource(R.string.tag_security),
        )

        if (hasErrorState) {
            Box(
                modifier =
                    Modifier
                        .fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // This retry refetches the whole page, while each card's retryAction fetches only
                // its own data.
                ErrorLoadingSheet {
                    securityViewModel.fetchSecurityPageData()
                }
            }
        } else {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

                // Logs the analytics event before navigating. The route string must match a
                // destination registered on navController.
                MaliciousTransactionsCard(
                    uiState = maliciousTransactionDataState.value,
                    filterOption = securityViewModel.currentSelectedFilter.value,
                    retryAction = {
                        securityViewModel.fetchMaliciousTransactionData()
                    },
                    navigate = {
                        securityViewModel.collectAnalyticsEvent(
                            "security",
                            "Malicious Transaction",
                        )
                        navController.navigate("YOUR_TRANSACTIONS")
                    },
                )

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

                AdvancedThreatCategoryCard(
                    advancedThreatState = threatCategoryListState.value,
                    filterOption = securityViewModel.currentSelectedFilter.value,
                    onClickAction = { index ->
                        securityViewModel.updateThreatSelectionIndex(index)
                        securityViewModel.collectAnalyticsEvent(
                            "security",
                            "Advanced Threat Category",
                        )
                        navController.navigate("ADVANCED_THREAT_CATEGORY_DETAIL_SCREEN")
                    },
                    retryAction = {
                        securityViewModel.fetchThreatCategoryData()
                    },
                )

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

                SandboxThreatsCard(
                    uiState = sandBoxThreatState.value,
                    currentSelectedFilter = securityViewModel.currentSelectedFilter.value,
                    retryAction = {
                        securityViewModel.fetchSandboxThreatsData()
                    },
                    subscriptionInfo = subscriptionState.value,
                    navigate = {
                        securityViewModel.collectAnalyticsEvent(
                            "security",
                            "Sandbox Threat",
                        )
                        navController.navigate("SANDBOX_THREAT_INCIDENTS_SCREEN")
                    },
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

                SSLInspectionReviewCard(
                    uiState = sslInspectionDataState.value,
                    filterOption = securityViewModel.currentSelectedFilter.value,
                    retryAction = {
                        securityViewModel.fetchSSLInspectionData()
                    },
                    onClick = {},
                )

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
            }
        }
    }
}

/**
 * Title order sets tab positions and must match the click actions and the enum ordinals used for
 * the selected index.
 */
@Composable
private fun securityTabsTitleList(): List<String> {
    return listOf(
        stringResource(R.string.risk),
        stringResource(R.string.cyber_security),
    )
}

@Composable
private fun securityTabViewClickAction(securityViewModel: SecurityViewModel): List<() -> Unit> {
    return listOf(
        { securityViewModel.changeSecurityTab(SecurityTabViewState.RISK, "security") },
        { securityViewModel.changeSecurityTab(SecurityTabViewState.CYBER_SECURITY, "security") },
    )
}

/**
 * Test tags for the tab switch, passed to TextTabView as tabsIdentifier.
 */
@Composable
private fun toggleSecuritySwitchTag(): List<String> {
    return listOf(
        stringResource(R.string.tag_risk_switch),
        stringResource(R.string.tag_cybersecurity_switch),
        stringResource(R.string.tag_data_protection_switch),
    )
}
