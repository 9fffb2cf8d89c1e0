/*
 * Builds RiskScoreData from the first response's score and peerScore and ignores any later
 * elements.
 */
@file:JvmName("RiskScoreDataUseCaseKt")

package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.data.response.RiskScoreResponse
import com.landeto.execinsights.model.risk.RiskScoreData

/**
 * Throws NoSuchElementException on an empty list.
 */
internal fun List<RiskScoreResponse>.mapTo(): RiskScoreData {
    return RiskScoreData(
        score = first().score,
        peerScore = first().peerScore
    )
}
