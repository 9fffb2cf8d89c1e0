/*
 * Holds one ongoing risk alert rule; unlike the Long endTime in FinancialRiskFactorData, its times
 * are strings.
 */
package com.landeto.execinsights.model.risk

data class RiskAlertOngoingDataModel(
    val criteria: String,
    val endTime: String,
    val ruleId: Int,
    val ruleName: String,
    val severity: String,
    val startTime: String,
    val status: String
)
