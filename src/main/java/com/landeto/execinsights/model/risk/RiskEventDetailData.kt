/*
 * Ties one score change at a given time to a named factor.
 */
package com.landeto.execinsights.model.risk

data class RiskEventDetailData(
    val eventTime: Long,
    val scoreDiff: Double,
    val factorName: String
)
