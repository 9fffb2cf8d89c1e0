/*
 * Publishes only the chart data points of a traffic usage trend into the location line dataset
 * state as Success, with enableRetry as isUpdating.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.TrafficUsageTrendData

internal class TrafficByLocationTunnelSuccessHandler(private val model: NetworkViewModel) : Function2<TrafficUsageTrendData, Boolean, Unit> {
    override fun invoke(data: TrafficUsageTrendData, enableRetry: Boolean) {
        model._trafficLocationLineDataset.value = UIState.Success(data = data.chartDataPoint, isUpdating = enableRetry)
    }

}
