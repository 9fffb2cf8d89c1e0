/*
 * Publishes only the chart data points of a network traffic usage response as Success into the
 * organization user traffic trend state.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.NetworkTrafficUsageData

internal class OrganizationTrafficTrendSuccessHandler(
    private val model: NetworkViewModel
) : Function2<Any, Boolean, Unit> {
    /**
     * enableLogin is forwarded unchanged as isUpdating, and a non-NetworkTrafficUsageData response
     * fails the cast below.
     */
    override fun invoke(response: Any, enableLogin: Boolean) {
        val responseData = response as NetworkTrafficUsageData

        model._organizationUserTrafficTrend.value =
            UIState.Success(
                data = responseData.chartDataPoint,
                isUpdating = enableLogin
            )
    }

}
