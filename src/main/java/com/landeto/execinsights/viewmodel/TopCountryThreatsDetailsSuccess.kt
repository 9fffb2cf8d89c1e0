/*
 * Callback that publishes country threat detail rows to topCountryThreatDetails as
 * UIState.Success, storing the list and the isUpdating flag as given.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.TopCountryThreatsDetailModel

internal class TopCountryThreatsDetailsSuccess(private val model: SecurityViewModel) :
    Function2<List<TopCountryThreatsDetailModel>, Boolean, Unit> {
    override fun invoke(responseData: List<TopCountryThreatsDetailModel>, isUpdating: Boolean) {
        model.topCountryThreatDetails.value = UIState.Success(responseData, isUpdating)
    }
}
