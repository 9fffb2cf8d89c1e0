/*
 * Shows the top-risk location detail screen once two loads have succeeded. It obtains
 * RiskViewModel through Koin and collects the location-details and location-city state flows as
 * Compose state. It renders TopRiskLocationDetailUI only when both states are UIState.Success, and
 * draws nothing otherwise.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController

import com.landeto.execinsights.android.ui.component.risk.TopRiskLocationDetailUI
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState

import org.koin.androidx.compose.koinViewModel

@Composable
fun TopRiskLocationDetailsScreen(navController: NavController) {
    val riskViewModel = koinViewModel<RiskViewModel>()

    val topRiskLocationDetails by riskViewModel.topRiskyLocationDataState.collectAsState()
    val topRiskByCity by riskViewModel.topRiskyLocationCityDataState.collectAsState()

    // Copies the delegated values into locals so that the smart casts to UIState.Success below
    // compile.
    val topRiskLocationDetailsState = topRiskLocationDetails
    val topRiskyLocationCityState = topRiskByCity
    if (
        topRiskyLocationCityState is UIState.Success &&
        topRiskLocationDetailsState is UIState.Success
    ) {
        TopRiskLocationDetailUI(
            navController,
            topRiskLocationDetailsState.data,
            topRiskyLocationCityState.data,
        )
    }
}
