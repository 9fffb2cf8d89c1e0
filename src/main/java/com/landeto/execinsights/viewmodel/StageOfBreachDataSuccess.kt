/*
 * Success callback that stores the stages-of-breach model in _stageOfBreachData as
 * UIState.Success, then derives a per-stage list from it for _stagesOfBreachScoreData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.StagesOfBreachDataModel

class StageOfBreachDataSuccess(
    private val viewModel: RiskViewModel
) : (StagesOfBreachDataModel, Boolean) -> Unit {
    override fun invoke(stageOfBreach: StagesOfBreachDataModel, stageOfBreachTrendDataBeforeDate: Boolean) {
        viewModel._stageOfBreachData.value = UIState.Success(stageOfBreach, stageOfBreachTrendDataBeforeDate)
        // The list always has four entries in this order: external attack surface, compromise,
        // lateral propagation, data loss, so a reader indexing it gets that order.
        viewModel._stagesOfBreachScoreData.value = listOf(
            stageOfBreach.externalAttackSurface,
            stageOfBreach.compromise,
            stageOfBreach.lateralPropagation,
            stageOfBreach.dataLoss
        )
    }
}
