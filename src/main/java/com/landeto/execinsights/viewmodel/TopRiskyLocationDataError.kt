/*
 * A RootError callback that sets _topRiskyLocationData to UIState.Error; no city fetch follows, so
 * the city state stays as it was.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class TopRiskyLocationDataError(
    private val viewModel: RiskViewModel
) : (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel._topRiskyLocationData.value = UIState.Error(error)
    }
}
