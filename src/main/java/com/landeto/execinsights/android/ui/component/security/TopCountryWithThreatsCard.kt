/*
 * Renders the top-country threat tile from a UI state the caller passes in, showing a shimmer
 * while loading, the list card on success and a retry card on error. It gets the security view
 * model and a prefetch manager from Koin. The view model supplies the tracing span, the current
 * filter and the retry fetch. The manager is handed the loaded list together with that filter so
 * that detail data can be fetched ahead of a tap.
 */
package com.landeto.execinsights.android.ui.component.security

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.TopCountryThreatShimmerEffect
import com.landeto.execinsights.model.TopCountryThreatsModel
import com.landeto.execinsights.prefetch.PrefetchManager
import com.landeto.execinsights.viewmodel.SecurityViewModel
import com.landeto.execinsights.viewmodel.UIState

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun TopCountryWithThreatsCard(
    onClick: () -> Unit,
    topCountryThreatListUiState: UIState<List<TopCountryThreatsModel>>
) {
    val securityViewModel : SecurityViewModel = koinViewModel()
    // Injected only to take the successful list for detail prefetching.
    val component: PrefetchManager = koinInject()

    // Keyed on Unit, so the span starts once when the card enters composition.
    LaunchedEffect(Unit) {
        securityViewModel.startChildSpan("Tile-Top country threat")
    }

    // Reruns whenever the state or the selected filter changes. Prefetch happens only when the
    // state is Success, using the filter selected at that moment.
    val selectedFilter = securityViewModel.currentSelectedFilter.value
    LaunchedEffect(topCountryThreatListUiState, selectedFilter) {
        if (topCountryThreatListUiState is UIState.Success) {
            component.prefetchTopCountryThreatDetailsData(
                topCountryThreatsList = topCountryThreatListUiState.data,
                filterOption = selectedFilter
            )
        }
    }

    // The card reads its state only from the parameter, so a retry shows up only when the caller
    // passes a new state. Any UIState other than the three handled cases renders nothing.
    when (topCountryThreatListUiState) {
        is UIState.Loading -> TopCountryThreatShimmerEffect()
        is UIState.Success -> TopCountryThreatUICard(
            onClick = onClick,
            topCountryThreatList = topCountryThreatListUiState.data,
            isUpdating = topCountryThreatListUiState.isUpdating
        )
        is UIState.Error -> ErrorLoadingCard(
            title = stringResource(R.string.top_country_with_threat),
            onClick = { securityViewModel.fetchTopCountryThreats() }
        )
        else -> {}
    }
}
