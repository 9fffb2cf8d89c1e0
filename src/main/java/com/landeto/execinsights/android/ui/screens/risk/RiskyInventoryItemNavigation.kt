package com.landeto.execinsights.android.ui.screens.risk

import androidx.navigation.NavController
import com.landeto.execinsights.model.risk.AssetRiskInventoryResponse
import com.landeto.execinsights.viewmodel.RiskViewModel

/**
 * A SAM (Single Abstract Method) class that implements the `onClick` lambda
 * for each inventory item within the [RiskyInventoryDetailScreen]'s success state.
 *
 * Handles the navigation to the risky asset inventory detail screen when a specific risky asset inventory item is clicked.
 * It first saves the selected [AssetRiskInventoryResponse] in the [RiskViewModel] and then
 * navigates using the provided [NavController].
 *
 * @param viewModel The [RiskViewModel] instance, used to save the selected asset.
 * @param item The [AssetRiskInventoryResponse] instance that was clicked. This is the specific
 *             item for which this navigation action is configured.
 * @param navController The [NavController] used to perform the navigation action.
 *
 * Implements: `() -> Unit` (no-arg invoke)
 *
 * Purpose: Provides the `onClick` behavior for each inventory item in the lazy list.
 */
internal class RiskyInventoryItemNavigation(
    private val viewModel: RiskViewModel,
    private val item: AssetRiskInventoryResponse,
    private val navController: NavController
) : () -> Unit {
    /**
     * Handles `invoke` for the click action of an individual risky asset inventory item.
     */
    override fun invoke() {
        // The asset is saved before navigating, so the selection is already in the view model when
        // the detail route is entered.
        viewModel.saveSelectedRiskyAsset(item)
        // The route must match a registered destination exactly, or navigate throws
        // IllegalArgumentException. Nothing stops repeated clicks from stacking copies of this
        // screen.
        navController
            .navigate("RISK_ASSETS_INVENTORY_DETAIL_SCREEN")
    }
}
