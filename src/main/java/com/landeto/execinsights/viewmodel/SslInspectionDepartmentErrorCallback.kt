/*
 * Reports a failed per-department SSL inspection load by setting _sslInspectionDepartmentDataState
 * to UIState.Error with the given RootError.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class SslInspectionDepartmentErrorCallback(private val viewModel: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        viewModel._sslInspectionDepartmentDataState.value = UIState.Error(error)
    }
}
