/*
 * Groups one risk event with a list of per-factor detail records.
 */
package com.landeto.execinsights.model.risk

data class RiskEventsModel(
    val riskEvent: RiskEventData,
    val riskEventDetailData: List<RiskEventDetailData>
)
