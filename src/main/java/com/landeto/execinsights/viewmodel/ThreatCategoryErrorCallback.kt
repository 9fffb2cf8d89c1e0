/*
 * Sets the view model's advancedThreatCategoryList to UIState.Error with the given RootError; the
 * pair list in _topThreatCategoryData is left as it was.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class ThreatCategoryErrorCallback(private val viewModel: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        viewModel.advancedThreatCategoryList.value = UIState.Error(error)
    }
}
