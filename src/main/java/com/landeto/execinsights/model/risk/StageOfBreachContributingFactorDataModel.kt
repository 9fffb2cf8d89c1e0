/*
 * Holds one contributing factor with its score and severity; every field has a default, so it can
 * be built with no arguments.
 */
package com.landeto.execinsights.model.risk

data class StageOfBreachContributingFactorDataModel(
    val catName: String = "",
    val factorId: String = "",
    val factorName: String = "",
    val groupId: String = "",
    val score: Double = 0.0,
    val severity: String = ""
)
