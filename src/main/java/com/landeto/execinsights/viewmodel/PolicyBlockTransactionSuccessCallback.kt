/*
 * Stores policy-blocked transaction data, which uses the same MaliciousTransactionUsageData model
 * as malicious transactions, on policyBlockedTransactionData as UIState.Success with the
 * partial-response flag.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.security.MaliciousTransactionUsageData

class PolicyBlockTransactionSuccessCallback(private val viewModel: SecurityViewModel) :
    Function2<MaliciousTransactionUsageData, Boolean, Unit> {
    override fun invoke(data: MaliciousTransactionUsageData, isResponsePartial: Boolean) {
        viewModel.policyBlockedTransactionData.value = UIState.Success(data, isResponsePartial)
    }
}
