/*
 * Sets the view model's policyBlockTopUrlCategory to UIState.Error with the given RootError when
 * the top URL category load fails.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class PolicyBlockTopUrlCategoryErrorCallback(private val viewModel: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        viewModel.policyBlockTopUrlCategory.value = UIState.Error(error)
    }
}
