/*
 * Writes two view model states from one detail response: first the whole response as Success, then
 * its data center list into the filtered list state.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.ZeroTrustDataCenterConnectorDetailsData

internal class ZeroTrustLocationDetailSuccessHandler(private val model: NetworkViewModel) : Function2<Any, Boolean, Unit> {
    override fun invoke(responseData: Any, enableRetry: Boolean) {
        // A response of the wrong type fails here, before either state is written.
        val data = responseData as ZeroTrustDataCenterConnectorDetailsData
        model._zeroTrustDataCenterConnectorDetailsDataState.value =
            UIState.Success(data = responseData, isUpdating = enableRetry)

        // Overwrites any earlier filtered list with the full, unfiltered list.
        model._zeroTrustFilteredDataCenterListState.value = data.listDataCenterDetail
    }

}
