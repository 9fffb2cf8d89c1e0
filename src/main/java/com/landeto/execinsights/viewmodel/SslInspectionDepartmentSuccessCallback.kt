/*
 * Stores per-department SSL inspected traffic rows on _sslInspectionDepartmentDataState as
 * UIState.Success; the URL and volume callbacks take the same model type but write their own
 * separate states.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.SSLInspectedTrafficDataModel

class SslInspectionDepartmentSuccessCallback(private val viewModel: SecurityViewModel) :
    Function2<List<SSLInspectedTrafficDataModel>, Boolean, Unit> {
    override fun invoke(data: List<SSLInspectedTrafficDataModel>, isResponsePartial: Boolean) {
        viewModel._sslInspectionDepartmentDataState.value = UIState.Success(data, isResponsePartial)
    }
}
