/*
 * Holds coverage counts for one framework type; zero and empty defaults allow no-argument
 * construction.
 */
package com.landeto.execinsights.model.risk

data class RiskFrameworkDataModel(
    val configuredCnt: Int = 0,
    val customCoveredCnt: Int = 0,
    val frameworkType: String = "",
    val misconfiguredCnt: Int = 0,
    val notCoveredCnt: Int = 0,
    val totCovered: Int = 0,
    val totTechnique: Int = 0,
    val zCoveredCnt: Int = 0
)
