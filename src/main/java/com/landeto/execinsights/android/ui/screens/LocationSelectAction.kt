/*
 * Handles a click on a location row: it stores the chosen index in the view model, asks the view
 * model to fetch line data, and then hides the sheet.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.runtime.MutableState
import com.landeto.execinsights.viewmodel.NetworkViewModel

internal class LocationSelectAction(
    private val viewModel: NetworkViewModel,
    private val index: Int,
    private val showSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.updateTrafficByLocationSelectionIndex(index, "network_traffic_by_location")
        viewModel.fetchTrafficLocationLineData()
        showSheet.value = false
    }
}
