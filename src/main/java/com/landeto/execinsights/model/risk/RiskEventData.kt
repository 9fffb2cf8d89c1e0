/*
 * Records one risk score change with its previous, current and difference values.
 */
package com.landeto.execinsights.model.risk

data class RiskEventData(
    val eventDate: String,

    val eventTime: Long,
    val scoreDiff: Double,
    val currScore: Double,
    val prevScore: Double
)
