/*
 * Click handler for the stages of breach card: logs the analytics event, navigates to its detail
 * route, then asks the view model to load contributing factor data.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.navigation.NavHostController

import com.landeto.execinsights.viewmodel.RiskViewModel

class StagesOfBreachClickAction(
    private val viewModel: RiskViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        viewModel.collectAnalyticsEvent(
            "risk_event",
            "Stages of breach card"
        )
        navController.navigate("STAGES_OF_BREACH_DETAIL_SCREEN")
        viewModel.fetchStageOfBreachContributingFactorData()
    }
}
