/*
 * Shows a severity filter row above a list of risk alerts, with data coming from a Koin-provided
 * RiskViewModel. The view model's filtered alert list and selected option are collected as Compose
 * state, so each new value recomposes either the list or an empty-state sheet. Picking a severity
 * calls back into the view model with the current alerts tab, and the view model then emits the
 * new filtered list.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.NoDataErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.OptionButtonItems
import com.landeto.execinsights.android.ui.component.risk.RiskAlertDetailsItem
import com.landeto.execinsights.viewmodel.RiskViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun RiskListScreen() {
    val viewModel: RiskViewModel = koinViewModel<RiskViewModel>()
    // collectAsState returns a State, so the delegated value is itself a State and the list is
    // read through its value property below.
    val riskAlertData by rememberUpdatedState(viewModel.filterAlertData.collectAsState())
    val selectedOption by rememberUpdatedState(viewModel.selectedOption.collectAsState())
    val scrollState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier.background(CustomColor.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2))

        // The first entry of the severity array is the option shown as selected at the start.
        val riskUserSeveritiesList = stringArrayResource(id = R.array.asset_overview_risk_severity).toList()
        // Each pick passes the chosen label together with the tab currently held in riskAlertsTab,
        // so filtering always applies to the active tab.
        OptionButtonItems(
            riskUserSeveritiesList, riskUserSeveritiesList[0],
            onOptionSelected = {
                viewModel.getRiskAlertDataBySeverity(it, viewModel.riskAlertsTab.value)
            },
        )
        if (riskAlertData.value.isEmpty()) {
            // Only an exact match with this literal text shows the tab-wide no-data message; any
            // other selected value is treated as a filter that matched nothing.
            if (selectedOption.value == "All Severities") {
                // The tab name is lowercased and formatted into the no-data description.
                NoDataErrorLoadingSheet(
                    errorDescription = stringResource(id = Constant.NoDataError.NoData.description, viewModel.riskAlertsTab.value.name.lowercase()), noDataError = Constant.NoDataError.NoData,
                )
            } else {
                NoDataErrorLoadingSheet(
                    errorDescription = stringResource(id = Constant.NoDataError.NoFilterData.description), noDataError = Constant.NoDataError.NoFilterData,
                )
            }
        } else {
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
            LazyColumn(
                state = scrollState,
            ) {
                // This launch runs inside the LazyColumn content block, so each time that content
                // is rebuilt, such as after a new filter result, the list animates back to its
                // first item.
                scope.launch {
                    scrollState.animateScrollToItem(0)
                }
                itemsIndexed(riskAlertData.value) { index, item ->
                    RiskAlertDetailsItem(item, index, viewModel.riskAlertsTab.value)
                    // Dividers go only between rows: with 3 alerts, indices 0 and 1 get one and
                    // index 2 does not.
                    if (index < riskAlertData.value.size - 1)
                        HorizontalDivider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(AppDimens.defaultDimens.large),
                            thickness = AppDimens.defaultDimens.mini,
                            color = CustomColor.dimColor,
                        )
                }
            }
        }
    }
}
