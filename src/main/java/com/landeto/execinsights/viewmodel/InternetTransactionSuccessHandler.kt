/*
 * Publishes a traffic usage result as Success into the private or the internet traffic transaction
 * state. The TrafficType given at construction selects the target, and enableRetry is forwarded as
 * isUpdating.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.constant.TrafficType
import com.landeto.execinsights.model.TrafficUsageData

internal class InternetTransactionSuccessHandler(
        private val trafficType: TrafficType,
        private val model: NetworkViewModel
) :
    Function2<Any, Boolean, Unit> {
    override fun invoke(data: Any, enableRetry: Boolean) {
        // A response of any other type fails this cast with ClassCastException before either state
        // changes.
        val receivedData = data as TrafficUsageData

        // Unmatched traffic types fall to the empty branch and nothing is published.
        when (trafficType) {
            TrafficType.PRIVATE ->
                model._totalTrafficTransactionPrivateData.value =
                    UIState.Success(data = receivedData, isUpdating = enableRetry)
            TrafficType.INTERNET ->
                model._totalTrafficTransactionInternetData.value =
                    UIState.Success(data = receivedData, isUpdating = enableRetry)
            else ->
                {}
        }
    }

}
