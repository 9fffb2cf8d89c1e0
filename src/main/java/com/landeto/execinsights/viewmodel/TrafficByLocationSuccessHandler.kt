/*
 * Publishes the received traffic-by-location list as Success into the view model's location state,
 * forwarding enableRetry as isUpdating.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.TrafficByLocationModel

internal class TrafficByLocationSuccessHandler(private val model: NetworkViewModel) : Function2<List<TrafficByLocationModel>, Boolean, Unit> {
    override fun invoke(data: List<TrafficByLocationModel>, enableRetry: Boolean) {
        model._trafficByLocationState.value = UIState.Success(data = data, isUpdating = enableRetry)
    }

}
