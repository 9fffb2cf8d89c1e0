/*
 * Publishes the received donut items as Success into the traffic incident state, forwarding
 * enableRetry unchanged as isUpdating.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.DonutItem

internal class TrafficIncidentSuccessHandler(private val model: NetworkViewModel) : Function2<List<DonutItem>, Boolean, Unit> {
    override fun invoke(data: List<DonutItem>, enableRetry: Boolean) {
        model._trafficIncidentDataState.value = UIState.Success(data = data, isUpdating = enableRetry)
    }

}
