package com.landeto.execinsights.model.risk

/**
 * Every field has a default, so it can be built with no arguments; missing values read as empty
 * strings or an empty list.
 */
data class RiskFactorOtherRecommendations(
    val catName: String = "",   //Category or type of the risk factor.
    val cardName: String = "",  //Name of the card or category the factor belongs to.
    val severity: String = "",
    val problem: String = "",   //Description of the risk issue.
    val recommendationAction: List<String> = emptyList()    //List of recommended fix descriptions related to this risk factor.
)
