/*
 * Publishes a traffic usage result as Success into the private or the internet traffic volume
 * state. The TrafficType given at construction picks the state, and enableRetry becomes
 * isUpdating.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.constant.TrafficType
import com.landeto.execinsights.model.TrafficUsageData

internal class InternetTrafficVolumeSuccessHandler(
        private val trafficType: TrafficType,
        private val model: NetworkViewModel
) :
    Function2<Any, Boolean, Unit> {
    override fun invoke(data: Any, enableRetry: Boolean) {
        // The unchecked cast throws ClassCastException for anything but TrafficUsageData, before
        // any state is written.
        val receivedData = data as TrafficUsageData

        // Other traffic types hit the empty branch, so the data is discarded.
        when (trafficType) {
            TrafficType.PRIVATE ->
                model._totalTrafficVolumePrivateData.value =
                    UIState.Success(data = receivedData, isUpdating = enableRetry)
            TrafficType.INTERNET ->
                model._totalTrafficVolumeInternetData.value =
                    UIState.Success(data = receivedData, isUpdating = enableRetry)
            else ->
                {}
        }
    }

}
