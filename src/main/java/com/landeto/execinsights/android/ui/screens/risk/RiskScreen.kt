/*
 * Builds the Risk tab. RiskScreen takes RiskViewModel and PrefetchManager from Koin, collects the
 * view model's state flows, starts loading and tracing, and passes the collected State objects to
 * RiskScreenContent, which lays the cards out in one column. A demo flag read from
 * SecuredPreferences decides whether a provision toggle card appears. That flag, together with the
 * view model's provision flag, also decides whether the cards are blurred. When all six checked
 * card states report an error, a retry sheet replaces the list. The parent span starts when the
 * screen enters composition and stops when it leaves.
 */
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
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.State
import androidx.compose.ui.draw.blur
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.risk.RiskAlertCard
import com.landeto.execinsights.android.ui.component.risk.RiskFrameworkCard
import com.landeto.execinsights.android.ui.component.risk.RiskScoreCard
import com.landeto.execinsights.android.ui.component.risk.RiskYourEntityScreen
import com.landeto.execinsights.android.ui.component.risk.StageOfBreachCard
import com.landeto.execinsights.android.ui.component.risk.TopRiskyLocationCard
import com.landeto.execinsights.viewmodel.UIState
import com.landeto.execinsights.model.risk.AssetOverviewModel
import com.landeto.execinsights.model.risk.RiskAlertOngoingDataModel
import com.landeto.execinsights.model.risk.RiskEntityDataModel
import com.landeto.execinsights.model.risk.RiskFrameworkDataModel
import com.landeto.execinsights.model.risk.RiskScoreData
import com.landeto.execinsights.model.risk.StagesOfBreachDataModel
import com.landeto.execinsights.model.risk.TopRiskyLocationDataModel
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

/**
 * Hosts the Risk tab; actionBarState supplies the current top-bar screen, whose buttons are routed
 * to AppBarIconAction when that screen is an ActionBarProfile.
 */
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
    // Null when the top bar shows any other screen type; then no button flow is collected below.
    val actionBarProfile = currentScreen as? ActionBarProfile

    // Each delegate holds the collected State itself, not its current value
    val isProvisionMode by rememberUpdatedState(viewModel.isProvisionMode.collectAsState())
    val riskScoreDataState by rememberUpdatedState(viewModel.riskScoreDataState.collectAsState())
    val ongoingRiskAlertData by rememberUpdatedState(viewModel.ongoingRiskAlertData.collectAsState())
    val stageOfBreachDataState by rememberUpdatedState(viewModel.stageOfBreachDataState.collectAsState())
    val topRiskyLocationDataState by rememberUpdatedState(viewModel.topRiskyLocationDataState.collectAsState())
    val riskFrameworkDataState by rememberUpdatedState(viewModel.riskFrameworkDataState.collectAsState())
    val riskYourEntitiesDataState by rememberUpdatedState(viewModel.riskYourEntitiesDataState.collectAsState())
    // Collected like the others but left out of the all-error check below.
    val assetOverviewDataState by rememberUpdatedState(viewModel.assetOverviewDataState.collectAsState())
    // Read directly on every recomposition rather than remembered; a missing key yields false,
    // which means no toggle card and no blur.
    val isDemoModeAvailable = SecuredPreferences.getBoolean("demo_available", false)
    // Shared by the list and the scroll-to-top actions so both act on the same list.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Sits in the composition body, so the view model is given the preference value again on every
    // recomposition, not only on first entry.
    viewModel.initialiseDemoModeValue(isDemoModeAvailable)
    // Keyed on Unit, so the span starts once per entry into composition; the DisposableEffect
    // below stops it when the screen leaves.
    LaunchedEffect(Unit) {
        viewModel.startParentSpan("Risk View Model")
    }

    DisposableEffect(Unit) {
        onDispose {
            viewModel.stopParentSpan()
        }
    }

    // Restarts whenever actionBarProfile changes: the old button collection is cancelled along
    // with the previous effect scope, and the three loads below run again.
    LaunchedEffect(key1 = actionBarProfile) {
        // Each emitted button goes to a freshly built AppBarIconAction holding the screen's
        // navigation, scope and list state; launchIn(this) ties the collection to this effect's
        // scope.
        actionBarProfile?.buttons?.onEach { actionButton ->
            AppBarIconAction(
                navController = navController,
                coroutineScope = coroutineScope,
                viewModel = viewModel,
                onProfileActionClick = onProfileActionClick,
                context = context,
                listState = listState
            )(actionButton)
        }?.launchIn(this)

        // launchIn does not suspend, so these loads start at once instead of waiting for button
        // events.
        viewModel.fetchRiskPageData()
        manager.prefetchRiskDetailsData()
        viewModel.fetchAssetOverviewPageData()
    }

    // Example: demo available and provision mode off gives true, so the whole column is blurred;
    // provision mode on, or no demo flag, gives false.
    val isBlur = isDemoModeAvailable && !isProvisionMode.value
    // True only if every one of the six states is an error; if just the risk score fails, the list
    // still renders and that card receives its error UIState like any other value.
    val hasErrorOccurred = Utils.hasErrorState(riskScoreDataState) &&
            Utils.hasErrorState(ongoingRiskAlertData)&&
            Utils.hasErrorState(stageOfBreachDataState) &&
            Utils.hasErrorState(topRiskyLocationDataState) &&
            Utils.hasErrorState(riskFrameworkDataState) &&
            Utils.hasErrorState(riskYourEntitiesDataState)
    
    // Show Demo Provision toggle button if demo mode is available
    if (isDemoModeAvailable) {
        // The scroll is launched on a coroutine, so changeProvisionMode runs without waiting for
        // the list to reach the top.
        RiskDemoProvisionCard(
            onModeChange = {
                coroutineScope.launch {
                    ScrollToTopAction(listState = listState)()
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
            // Retry calls only fetchRiskPageData; the prefetch and the asset overview load from
            // the effect above are not repeated.
            ErrorLoadingSheet(onClick = {
                viewModel.fetchRiskPageData()
            })
        }
    } else {
        // A single item holds the whole card column, so the list scrolls it as one block and
        // scrolling to the top means returning to that item's start.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .fillMaxWidth(),
            state = listState,
        ) {
            item {
                // The State holders themselves are passed, so the value reads happen inside
                // RiskScreenContent and its recomposition follows each state.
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

/**
 * The Risk tab's cards in one column, blurred while the demo is not opened; a blurred card takes no
 * clicks.
 */
@Composable
fun RiskScreenContent(
    isBlur: Boolean,
    riskScoreDataState: State<UIState<RiskScoreData>>,
    viewModel: RiskViewModel,
    navController: NavHostController,
    stageOfBreachDataState: State<UIState<StagesOfBreachDataModel>>,
    topRiskyLocationDataState: State<UIState<List<TopRiskyLocationDataModel>>>,
    assetOverviewDataState: State<UIState<Map<String, List<AssetOverviewModel>>>>,
    ongoingRiskAlertData: State<UIState<List<RiskAlertOngoingDataModel>>>,
    riskFrameworkDataState: State<UIState<RiskFrameworkDataModel>>,
    riskYourEntitiesDataState: State<UIState<List<RiskEntityDataModel>>>
) {
    // The blur modifier is applied once to the whole column, so it also covers cards that receive
    // no isBlur flag.
    Column(
        modifier = Modifier
            .padding(horizontal = AppDimens.defaultDimens.extraLarge)
            .then(if (isBlur) Modifier.blur(AppDimens.defaultDimens.normal) else Modifier)
    ) {
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        // Each card gets the current value of its state plus click and fetch action objects, which
        // are built anew from the view model and navController on each recomposition.
        RiskScoreCard(
            isBlur, riskScoreDataState.value,
            FetchRiskScoreDataAction(viewModel), RiskScoreClickAction(viewModel, navController)
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        StageOfBreachCard(
            isBlur, stageOfBreachDataState.value,
            StagesOfBreachClickAction(viewModel, navController), FetchStageOfBreachDataAction(viewModel)
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        TopRiskyLocationCard(
            isBlur, TopRiskyLocationClickAction(navController, viewModel),
            topRiskyLocationDataState.value, FetchTopRiskyLocationDataAction(viewModel)
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        RiskAlertCard(isBlur, navController, ongoingRiskAlertData.value, FetchRiskAlertDataAction(viewModel))
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        // The framework and entity cards are given trailing lambdas that call the view model
        // directly, not Fetch action objects like the other cards.
        RiskFrameworkCard(
            isBlur, RiskFrameworkClickAction(navController, viewModel),
            riskFrameworkDataState.value
        ) { viewModel.fetchFrameworkData() }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        // Takes no isBlur flag, so only the column-wide blur above affects it.
        RiskYourEntityScreen(riskYourEntitiesDataState.value) { viewModel.fetchRiskYourEntityData() }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        AssetOverviewCard(
            isBlur, assetOverviewDataState.value,
            AssetOverviewClickAction(navController, viewModel), FetchAssetOverviewDataAction(viewModel)
        )
        // The trailing spacer keeps the last card clear of the list's bottom edge.
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
    }
}
