/*
 * Callback that publishes department threat rows to topDepartmentThreats as UIState.Success, with
 * isUpdating unchanged; an empty list is also stored as Success.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.security.TopDepartmentThreatsModel

internal class TopDepartmentThreatsSuccess(private val model: SecurityViewModel) :
    Function2<List<TopDepartmentThreatsModel>, Boolean, Unit> {
    override fun invoke(data: List<TopDepartmentThreatsModel>, isUpdating: Boolean) {
        model.topDepartmentThreats.value = UIState.Success(data, isUpdating)
    }
}
