/*
 * Acts as a (RootError) -> Unit callback that stores the received error into assetOverviewData as
 * UIState.Error.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class AssetOverviewErrorCallback(private val viewModel: RiskViewModel) :
    (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel.assetOverviewData.value = UIState.Error(error)
    }
}
