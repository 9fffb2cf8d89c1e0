/*
 * Click handler that opens the asset overview drill-down route, then records a risk analytics
 * event after the navigation is requested.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.navigation.NavHostController

import com.landeto.execinsights.viewmodel.RiskViewModel

class AssetOverviewClickAction(
    private val navController: NavHostController,
    private val viewModel: RiskViewModel
) : () -> Unit {
    override fun invoke() {
        navController.navigate("ASSET_OVERVIEW_DRILL_DOWN_SCREEN")
        viewModel.collectAnalyticsEvent("risk_event", "risk_asset_overview")
    }
}
