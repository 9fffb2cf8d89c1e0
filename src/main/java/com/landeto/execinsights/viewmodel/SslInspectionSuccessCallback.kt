/*
 * Publishes the SSL inspected data model on _sslInspectionData as UIState.Success, together with
 * the flag marking a partial response.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.SSLInspectedDataModel

class SslInspectionSuccessCallback(private val viewModel: SecurityViewModel) :
    Function2<SSLInspectedDataModel, Boolean, Unit> {
    override fun invoke(data: SSLInspectedDataModel, isResponsePartial: Boolean) {
        viewModel._sslInspectionData.value = UIState.Success(data, isResponsePartial)
    }
}
