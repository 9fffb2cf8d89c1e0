/*
 * Pairs an action text with its description; both default to empty.
 */
package com.landeto.execinsights.model.risk

data class RiskFactorRecommendedAction(
    val recommendationAction: String = "",
    val recommendationDescription: String = ""
)
