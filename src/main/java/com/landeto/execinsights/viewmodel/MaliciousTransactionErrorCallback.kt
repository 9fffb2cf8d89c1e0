/*
 * Publishes a malicious-transaction load failure by setting the view model's
 * _maliciousTransactionData to UIState.Error carrying the given RootError.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class MaliciousTransactionErrorCallback(private val viewModel: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        viewModel._maliciousTransactionData.value = UIState.Error(error)
    }
}
