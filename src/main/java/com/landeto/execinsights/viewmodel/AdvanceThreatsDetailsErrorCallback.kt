/*
 * Publishes a failed threat-details load by setting the view model's threatLineData to
 * UIState.Error with the given RootError.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class AdvanceThreatsDetailsErrorCallback(private val viewModel: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        viewModel.threatLineData.value = UIState.Error(error)
    }
}
