/*
 * Publishes only the chart data points of a network traffic usage response into the organization
 * non-user traffic trend state as Success.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.NetworkTrafficUsageData

internal class OrganizationTrafficTrendNonUserSuccessHandler(
    private val model: NetworkViewModel
) : Function2<Any, Boolean, Unit> {
    /**
     * Despite its name, enableLogin is passed straight through as isUpdating.
     */
    override fun invoke(response: Any, enableLogin: Boolean) {
        // Throws ClassCastException if the response is not NetworkTrafficUsageData.
        val responseData = response as NetworkTrafficUsageData

        model._organizationNonUserTrafficTrend.value =
            UIState.Success(
                data = responseData.chartDataPoint,
                isUpdating = enableLogin
            )
    }

}
