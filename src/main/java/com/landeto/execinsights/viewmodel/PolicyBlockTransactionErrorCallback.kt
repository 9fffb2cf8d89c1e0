/*
 * Reports a failure to load policy-blocked transactions by putting UIState.Error with the
 * RootError on the view model's policyBlockedTransactionData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class PolicyBlockTransactionErrorCallback(private val viewModel: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        viewModel.policyBlockedTransactionData.value = UIState.Error(error)
    }
}
