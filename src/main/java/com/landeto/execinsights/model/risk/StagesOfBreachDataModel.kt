/*
 * Holds one RiskScoreData for each of four breach stages plus an end date; no field has a default.
 */
package com.landeto.execinsights.model.risk

data class StagesOfBreachDataModel(
    val externalAttackSurface: RiskScoreData,
    val lateralPropagation: RiskScoreData,
    val dataLoss: RiskScoreData,
    val compromise: RiskScoreData,
    val endDate: String
)
