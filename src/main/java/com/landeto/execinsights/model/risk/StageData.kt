/*
 * Pairs a RiskScoreData with Int ids for title, detail and tag.
 */
package com.landeto.execinsights.model.risk

data class StageData(
    val riskScore: RiskScoreData,
    val titleResId: Int,
    val detailResId: Int,
    val tagResId: Int
)
