/*
 * A RootError callback that sets _stageOfBreachData to UIState.Error; it does not touch
 * _stagesOfBreachScoreData, which keeps its earlier list.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class StageOfBreachDataError(
    private val viewModel: RiskViewModel
) : (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel._stageOfBreachData.value = UIState.Error(error)
    }
}
