/*
 * A RootError callback that stores the failure as UIState.Error in the view model's
 * _riskScoreTrend state.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class RiskScoreTrendDataError(
    private val viewModel: RiskViewModel
) : (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel._riskScoreTrend.value = UIState.Error(error)
    }
}
