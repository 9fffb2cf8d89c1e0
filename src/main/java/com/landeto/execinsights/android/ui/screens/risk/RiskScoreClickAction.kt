/*
 * Click handler for the risk score card; unlike some sibling handlers, it logs the analytics event
 * before navigating to the score detail route.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.navigation.NavHostController

import com.landeto.execinsights.viewmodel.RiskViewModel

class RiskScoreClickAction(
    private val viewModel: RiskViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        viewModel.collectAnalyticsEvent(
            "risk_event",
            "risk_score"
        )
        navController.navigate("RISK_SCORE_DETAIL_SCREEN")
    }
}
