/*
 * Wraps loaded threat category usage data and its partial-response flag in UIState.Success and
 * assigns it to the view model's threatLineData, replacing any earlier state.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.ThreatCategoryUsageData

class AdvanceThreatsDetailsSuccessCallback(private val viewModel: SecurityViewModel) :
    Function2<ThreatCategoryUsageData, Boolean, Unit> {
    override fun invoke(data: ThreatCategoryUsageData, isResponsePartial: Boolean) {
        viewModel.threatLineData.value = UIState.Success(data, isResponsePartial)
    }
}
