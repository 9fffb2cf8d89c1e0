/*
 * Immutable value record for one financial risk factor, with data-class equality and copy.
 */
package com.landeto.execinsights.model.risk

data class FinancialRiskFactorData(
    val categoryName: String,
    val endTime: Long,
    val factorName: String,
    val loss: Double,
    val score: Double,
    val severity: String
)
