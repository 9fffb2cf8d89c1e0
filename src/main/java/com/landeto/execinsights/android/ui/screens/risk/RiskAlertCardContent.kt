/*
 * Composable content for the risk alert section: an extra-large spacer followed by the alert card.
 * The card gets the blur flag, the navigation controller, the current alert UI state and a
 * callback that asks the view model to fetch alert data again.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.risk.RiskAlertCard
import com.landeto.execinsights.model.risk.RiskAlertOngoingDataModel
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState

class RiskAlertCardContent(
    private val isBlur: Boolean,
    private val navController: NavHostController,
    private val riskAlertDataState: State<State<UIState<List<RiskAlertOngoingDataModel>>>>,
    private val viewModel: RiskViewModel
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The spacer is emitted before the card, so the gap appears above it in the caller's
        // layout.
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        // The outer state is the delegate holding the alert state; unwrap both to get the UI state
        RiskAlertCard(
            isBlur,
            navController,
            riskAlertDataState.value.value,
            { viewModel.fetchRiskAlertData() },
        )
    }
}
