/*
 * Click handler for the top risky location card: navigates to its detail route first, then records
 * a risk analytics event with the card's label.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.navigation.NavHostController

import com.landeto.execinsights.viewmodel.RiskViewModel

class TopRiskyLocationClickAction(
    private val navController: NavHostController,
    private val viewModel: RiskViewModel
) : () -> Unit {
    override fun invoke() {
        navController.navigate("TOP_RISK_LOCATION_DETAIL_SCREEN")
        viewModel.collectAnalyticsEvent("risk_event", "Top Risky Location")
    }
}
