/*
 * Callback that sets the model's topDepartmentThreats to UIState.Error holding the received
 * RootError, replacing any prior state.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class TopDepartmentThreatsError(private val model: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        model.topDepartmentThreats.value = UIState.Error(error)
    }
}
