/*
 * Publishes a zero trust location data center connector response as Success, with enableRetry
 * forwarded as isUpdating.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.ZeroTrustLocationDataCenterConnectorData

internal class ZeroTrustLocationSuccessHandler(private val model: NetworkViewModel) : Function2<Any, Boolean, Unit> {
    override fun invoke(responseData: Any, enableRetry: Boolean) {
        // The inline cast throws before the state is assigned.
        model._zeroTrustLocationDataCenterConnectorDataState.value =
            UIState.Success(data = responseData as ZeroTrustLocationDataCenterConnectorData, isUpdating = enableRetry)
    }

}
