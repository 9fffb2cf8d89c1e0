/*
 * Publishes the list of top categories for policy blocks as UIState.Success on
 * policyBlockTopUrlCategory, keeping the partial-response flag; an empty list still becomes a
 * Success state rather than an error.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.security.TopCategoryModel

class PolicyBlockTopUrlCategorySuccessCallback(private val viewModel: SecurityViewModel) :
    Function2<List<TopCategoryModel>, Boolean, Unit> {
    override fun invoke(data: List<TopCategoryModel>, isResponsePartial: Boolean) {
        viewModel.policyBlockTopUrlCategory.value = 
            UIState.Success(
                data,
                isResponsePartial
            )
        
    }
}
