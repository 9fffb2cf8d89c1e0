/*
 * Builds the asset overview drill-down screen from three RiskViewModel states that load on their
 * own: distribution by authentication, authenticated assets and the asset risk inventory. The
 * top-level composable logs a screen view and wires the app bar's back button to the back stack.
 * It shows a full-screen retry sheet only when all three states are errors; otherwise it passes
 * the states to the list composable. The list renders each section from its own state with its own
 * retry callback, and tapping an inventory row stores that asset in the view model before
 * navigating to the detail route. A separate pure function narrows inventory rows by selected
 * filter values and a search query.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.SpacerWithColor
import com.landeto.execinsights.android.ui.component.risk.AssetRiskInventoryWidgetHeaderUI
import com.landeto.execinsights.android.ui.component.risk.AuthenticatedAssetCard
import com.landeto.execinsights.android.ui.component.risk.DistributionByAuthenticationCard
import com.landeto.execinsights.android.ui.component.risk.RiskyAssetItem
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.risk.AssetRiskInventoryResponse
import com.landeto.execinsights.model.risk.AuthenticatedAssetsModel
import com.landeto.execinsights.model.risk.DistributionByAuthEntry
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.compose.koinViewModel

@Composable
fun AssetOverviewDrillDownScreen(navController: NavController, actionBarState: AppBarState) {
    val viewModel: RiskViewModel = koinViewModel()
    // Keyed on Unit, so the analytics call runs once when the screen enters composition and not on
    // each recomposition.
    LaunchedEffect(Unit) {
        viewModel.collectAnalyticsForScreenView("Asset Overview Drill Down Screen")
    }
    val distributionAuthenticationState = viewModel.distributionAuthenticationState.collectAsState()
    val authenticatedAssetsState = viewModel.authenticatedAssetsDataState.collectAsState()
    val assetRiskInventoryState = viewModel.assetRiskInventoryState.collectAsState()
    // This is null when the current app bar is any other ScreenAction type, and then the effect
    // below collects nothing.
    val buttonActionBar = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle

    // Keyed on the app bar screen, so a new button flow restarts collection. launchIn(this) ties
    // the collection to the effect's scope, which is cancelled when the key changes or the screen
    // leaves composition. Only NavigateBack is acted on, and other icons are ignored.
    LaunchedEffect(buttonActionBar) {
        buttonActionBar?.let { button ->
            button.buttons?.onEach {
                when (it) {
                    Constant.AppBarIcons.NavigateBack -> {
                        navController.popBackStack()
                    }
                    else -> {}
                }
            }?.launchIn(this)
        }
    }

    // All three states must be errors to show the full-screen sheet. If even one section has
    // loaded or is still loading, the list is shown, and each failed section shows its own retry
    // card instead.
    if (
        Utils.hasErrorState(distributionAuthenticationState)
        && Utils.hasErrorState(authenticatedAssetsState)
        && Utils.hasErrorState(assetRiskInventoryState)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            ErrorLoadingSheet {
                viewModel.fetchAssetOverviewPageData()
            }
        }
    } else {
        AssetOverViewListUI(
            distributionAuthenticationState = distributionAuthenticationState,
            authenticatedAssetsState = authenticatedAssetsState,
            assetRiskInventoryState = assetRiskInventoryState,
            navController = navController
        )
    }
}

@Composable
fun AssetOverViewListUI(
    distributionAuthenticationState: State<UIState<List<DistributionByAuthEntry>>>,
    authenticatedAssetsState: State<UIState<List<AuthenticatedAssetsModel>>>,
    assetRiskInventoryState: State<UIState<List<AssetRiskInventoryResponse>>>,
    navController: NavController
) {
    // Resolved from the same view model store owner as the parent screen, so the retry and
    // selection calls reach the instance whose states are displayed.
    val viewModel: RiskViewModel = koinViewModel()
    // The same tag string is passed to the inventory header and to every row.
    val tag = stringResource(R.string.tag_asset_risk_inventory)
    LazyColumn(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {
        item {
            DistributionByAuthenticationCard(
                distributionAuthenticationState.value
            ) {
                viewModel.fetchDistributionAuthentication()
            }
            SpacerWithColor(
                Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.normal)
                    .background(color = CustomColor.cardBackgroundColor)
            )
        }
        item {
            AuthenticatedAssetCard(
                authenticatedAssetsState.value
            ) {
                viewModel.fetchAuthenticationAssetsData()
            }
            SpacerWithColor(
                Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.normal)
                    .background(color = CustomColor.cardBackgroundColor)
            )
        }
        // Only the inventory section branches on its state here; the two cards above take the raw
        // UIState and handle it themselves. Any state not matched below adds no items.
        when (val assets = assetRiskInventoryState.value) {
            is UIState.Loading -> {
                // Loading adds one item and no header.
                item(content = `ComposableSingletons$AssetOverviewDrillDownScreenKt`.lambda_1)
            }

            is UIState.Success -> {
                item {
                    AssetRiskInventoryWidgetHeaderUI(tag)
                }
                // An empty but successful result still shows the header, followed by one
                // placeholder item.
                if (assets.data.isEmpty()) item(content = `ComposableSingletons$AssetOverviewDrillDownScreenKt`.lambda_2)
                else {
                    // The asset is saved before navigating, so it is already stored in the view
                    // model when the detail route is pushed.
                    itemsIndexed(assets.data) { index, model ->
                        RiskyAssetItem(index, model,tag,
                            onClick = {
                                viewModel.saveSelectedRiskyAsset(model)
                                navController.navigate("RISK_ASSETS_INVENTORY_DETAIL_SCREEN")
                            })
                        // Dividers go between rows only: for three rows, dividers follow indexes 0
                        // and 1 but not 2.
                        if (assets.data.lastIndex != index) {
                            HorizontalDivider(
                                thickness = AppDimens.defaultDimens.minor,
                                color = CustomColor.lineSeparator
                            )
                        }
                    }
                }
            }

            is UIState.Error -> {
                item {
                    ErrorLoadingCard {
                        viewModel.fetchAssetRiskInventoryData()
                    }
                }
            }

            else -> {}
        }
    }
}

/**
 * Narrows by selectedFilter first and then by searchQuery; with an empty filter list and an empty
 * query the input list is returned unchanged. The single selectedFilter list holds both asset
 * types and location names.
 */
fun getFilterList(
    assets: List<AssetRiskInventoryResponse>,
    selectedFilter : List<String>,
    searchQuery : String,
    searchPrefix : Pair<String?, String?>
): List<AssetRiskInventoryResponse> {
    // These two lists only decide whether the selection hits values in both categories.
    val listByAssetType = assets.filter { selectedFilter.contains(it.assetType) }
    val listByLocation = assets.filter { selectedFilter.contains(it.locationName) }
    var list: List<AssetRiskInventoryResponse> = assets

    if (selectedFilter.isNotEmpty()) {
        list = assets.let {

            // If Values are selected from both the category, then it should do AND operation otherwise default case
            if (
                listByAssetType.isNotEmpty() &&
                listByLocation.isNotEmpty()
            ) {
                // For example, with the filter ["Laptop", "Paris"], a Laptop in Berlin is dropped,
                // because both categories matched some asset.
                it.filter {
                    selectedFilter.contains(it.assetType) &&
                    selectedFilter.contains(it.locationName)
                }
            } else {
                // If only one category matches, OR reduces to that category's match. If no
                // selected value matches either field of any asset, the result is empty.
                it.filter {
                    selectedFilter.contains(it.assetType) ||
                    selectedFilter.contains(it.locationName)
                }
            }
        }
    }

    if (searchQuery.isNotEmpty()) {
        // This is a case-insensitive substring match on assetType, on the first prefix joined to
        // userName with "-", or on the second prefix put directly before assetId. With prefixes
        // ("U", "A"), userName "bob" and assetId 42, the query "u-bo" matches "u-bob" and "a42"
        // matches "a42".
        list = list.filter { asset ->
            asset.assetType.lowercase().contains(searchQuery.lowercase())
                    || "${searchPrefix.first}-${asset.userName}".lowercase()
                .contains(searchQuery.lowercase())
                    || "${searchPrefix.second}${asset.assetId}".lowercase()
                .contains(searchQuery.lowercase())
        }
    }

    return list
}
