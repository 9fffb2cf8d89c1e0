/*
 * Groups a factor's details, recommended action and other recommendations; only the recommendation
 * list has no default, so callers must always pass it.
 */
package com.landeto.execinsights.model.risk

data class StageOfBreachFactorDetailModel(
    val factorDetails: RiskFactorDetail = RiskFactorDetail(),
    val recommendationAction: RiskFactorRecommendedAction = RiskFactorRecommendedAction(),
    val otherRecommendations: List<RiskFactorOtherRecommendations>,
)
