package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.topbar.ActionBarProfile
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.prefetch.PrefetchManager
import com.landeto.execinsights.viewmodel.RiskViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun RiskScreen(
    actionBarState: AppBarState,
    onProfileActionClick: () -> Unit,
    navController: NavHostController
) {
    val context = LocalContext.current
    val viewModel: RiskViewModel = koinViewModel()
    val manager = koinInject<PrefetchManager>()
    val currentScreen = actionBarState.currentScreen
    val actionBarProfile = currentScreen as? ActionBarProfile

    // Each delegate holds the collected State itself, not its current value
    val isProvisionMode by rememberUpdatedState(viewModel.isProvisionMode().collectAsState())
    val riskScoreDataState by rememberUpdatedState(viewModel.riskScoreDataState.collectAsState())
    val ongoingRiskAlertData by rememberUpdatedState(viewModel.ongoingRiskAlertData.collectAsState())
    val stageOfBreachDataState by rememberUpdatedState(viewModel.stageOfBreachDataState.collectAsState())
    val topRiskyLocationDataState by rememberUpdatedState(viewModel.topRiskyLocationDataState.collectAsState())
    val riskFrameworkDataState by rememberUpdatedState(viewModel.riskFrameworkDataState.collectAsState())
    val riskYourEntitiesDataState by rememberUpdatedState(viewModel.riskYourEntitiesDataState.collectAsState())
    val assetOverviewDataState by rememberUpdatedState(viewModel.assetOverviewDataState.collectAsState())
    val isDemoModeAvailable = SecuredPreferences.getBoolean("demo_available", false)
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Runs on every recomposition, passing the flag just read from preferences.
    viewModel.initialiseDemoModeValue(isDemoModeAvailable)
    LaunchedEffect(Unit) {
        viewModel.startParentSpan("Risk View Model")
    }

    // Ends the span started by the effect above once the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.endParentSpan()
        }
    }

    // Keyed on the profile, so a new profile cancels the previous button collection and reruns all
    // three fetches. When the profile is null, no buttons are collected but the fetches still run.
    LaunchedEffect(key1 = actionBarProfile) {
        actionBarProfile?.buttons?.onEach { actionButton ->
            handleProfileButton(
                navController = navController,
                coroutineScope = coroutineScope,
                viewModel = viewModel,
                onProfileActionClick = onProfileActionClick,
                context = context,
                listState = listState,
                actionButton = actionButton
            )
        }?.launchIn(this)

        viewModel.fetchRiskPageData()
        manager.prefetchRiskDetailsData()
        viewModel.fetchAssetOverviewPageData()
    }

    // Blurred only while demo mode is available and provision mode is off.
    val isBlur = isDemoModeAvailable && !isProvisionMode.value
    // The error sheet replaces the list only when all six sections are in an error state, so one
    // loaded section keeps the list visible. Asset overview is not part of this check.
    val hasErrorOccurred = Utils.hasErrorState(riskScoreDataState) &&
            Utils.hasErrorState(ongoingRiskAlertData)&&
            Utils.hasErrorState(stageOfBreachDataState) &&
            Utils.hasErrorState(topRiskyLocationDataState) &&
            Utils.hasErrorState(riskFrameworkDataState) &&
            Utils.hasErrorState(riskYourEntitiesDataState)
    
    // Show Demo Provision toggle button if demo mode is available
    if (isDemoModeAvailable) {
        RiskDemoProvisionCard(
            onClick = {
                coroutineScope.launch {
                    scrollToFirstItem(listState = listState)
                }
                viewModel.changeProvisionMode()
            }
        )
    }
    
    if (hasErrorOccurred) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Try again reruns only the risk page fetch, not the asset overview fetch or the
            // prefetch.
            ErrorLoadingSheet(onClick = {
                viewModel.fetchRiskPageData()
            })
        }
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .fillMaxWidth(),
            state = listState,
        ) {
            // All content is one item, so scrolling to the first item brings back the top of the
            // page.
            item {
                RiskScreenContent(
                    isBlur = isBlur,
                    riskScoreDataState = riskScoreDataState,
                    viewModel = viewModel,
                    navController = navController,
                    stageOfBreachDataState = stageOfBreachDataState,
                    topRiskyLocationDataState = topRiskyLocationDataState,
                    assetOverviewDataState = assetOverviewDataState,
                    ongoingRiskAlertData = ongoingRiskAlertData,
                    riskFrameworkDataState = riskFrameworkDataState,
                    riskYourEntitiesDataState = riskYourEntitiesDataState
                )
            }
        }
    }
}
