/*
 * Stores SSL inspected traffic rows for URLs on _sslInspectionURLDataState as UIState.Success; the
 * same model type also feeds the department and volume states, which stay untouched here.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.SSLInspectedTrafficDataModel

class SslInspectionUrlSuccessCallback(private val viewModel: SecurityViewModel) :
    Function2<List<SSLInspectedTrafficDataModel>, Boolean, Unit> {
    override fun invoke(data: List<SSLInspectedTrafficDataModel>, isResponsePartial: Boolean) {
        viewModel._sslInspectionURLDataState.value = UIState.Success(data, isResponsePartial)
    }
}
