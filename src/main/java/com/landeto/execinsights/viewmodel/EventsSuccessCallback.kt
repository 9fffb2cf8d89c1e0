/*
 * Callable success handler that writes the RiskEventsModel list and its Boolean into
 * _riskEventData as UIState.Success.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.RiskEventsModel

internal class EventsSuccessCallback(private val viewModel: RiskViewModel) :
    (List<RiskEventsModel>, Boolean) -> Unit {
    override fun invoke(data: List<RiskEventsModel>, flag: Boolean) {
        viewModel._riskEventData.value = UIState.Success(data, flag)
    }
}
