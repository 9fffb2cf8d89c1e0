/*
 * Click handler for the risk framework card: navigates to the framework detail route, then logs a
 * risk analytics event labelled with the card's name.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.navigation.NavHostController

import com.landeto.execinsights.viewmodel.RiskViewModel

class RiskFrameworkClickAction(
    private val navController: NavHostController,
    private val viewModel: RiskViewModel
) : () -> Unit {
    override fun invoke() {
        navController.navigate("RISK_FRAMEWORK_DETAIL_SCREEN")
        viewModel.collectAnalyticsEvent(
            "risk_event",
            "Risk Framework"
        )
    }
}
