/*
 * Callback that publishes the country threat list to topCountryThreatList as UIState.Success and
 * passes isUpdating through unchanged.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.TopCountryThreatsModel

internal class TopCountryThreatsSuccess(private val model: SecurityViewModel) :
    Function2<List<TopCountryThreatsModel>, Boolean, Unit> {
    override fun invoke(responseData: List<TopCountryThreatsModel>, isUpdating: Boolean) {
        model.topCountryThreatList.value = UIState.Success(responseData, isUpdating)
    }
}
