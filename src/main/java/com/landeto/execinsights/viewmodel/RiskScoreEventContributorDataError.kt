/*
 * A RootError callback that puts the failure into the view model's riskScoreEventContributor state
 * as UIState.Error.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class RiskScoreEventContributorDataError(
    private val viewModel: RiskViewModel
) : (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel.riskScoreEventContributor.value = UIState.Error(error)
    }
}
