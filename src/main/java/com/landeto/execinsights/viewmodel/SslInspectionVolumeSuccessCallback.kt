/*
 * Stores SSL inspected traffic rows on _sslInspectionVolumeDataState as UIState.Success with the
 * partial-response flag; the department and URL states built from the same model type are not
 * changed.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.SSLInspectedTrafficDataModel

class SslInspectionVolumeSuccessCallback(private val viewModel: SecurityViewModel) :
    Function2<List<SSLInspectedTrafficDataModel>, Boolean, Unit> {
    override fun invoke(data: List<SSLInspectedTrafficDataModel>, isResponsePartial: Boolean) {
        viewModel._sslInspectionVolumeDataState.value = UIState.Success(data, isResponsePartial)
    }
}
