/*
 * Stores malicious transaction usage data on the view model's _maliciousTransactionData as
 * UIState.Success, passing along whether the response was only partial so the screen can tell
 * incomplete data apart.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.security.MaliciousTransactionUsageData

class MaliciousTransactionSuccessCallback(private val viewModel: SecurityViewModel) :
    Function2<MaliciousTransactionUsageData, Boolean, Unit> {
    override fun invoke(data: MaliciousTransactionUsageData, isResponsePartial: Boolean) {
       viewModel._maliciousTransactionData.value = UIState.Success(data, isResponsePartial)
    }
}
