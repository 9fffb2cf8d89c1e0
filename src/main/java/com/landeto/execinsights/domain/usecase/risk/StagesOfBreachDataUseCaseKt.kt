/*
 * Turns a stage-of-breach response list into the model that StagesOfBreachDataUseCase emits: four
 * score and peer-score pairs plus an end date formatted as MMMDDYYYY. That use case calls this
 * mapper only after checking that the entry list is non-empty.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.data.response.StageOfBreachResponse
import com.landeto.execinsights.model.risk.RiskScoreData
import com.landeto.execinsights.model.risk.StagesOfBreachDataModel
import com.landeto.execinsights.utils.SharedUtils

/**
 * Only the first entry is read, and any later entries are ignored. Because first() throws
 * NoSuchElementException on an empty list, callers must pass at least one entry.
 */
internal fun List<StageOfBreachResponse>.mapTo(): StagesOfBreachDataModel {
    // The unnamed first RiskScoreData is the overall score pair. Every score is passed through
    // formatDouble(2), and cmpScore feeds compromise.
    return this.first().let { data ->
        StagesOfBreachDataModel(
            RiskScoreData(
                score = formatDouble(data.easScore, 2),
                peerScore = formatDouble(data.easPeerScore, 2)
            ),
            lateralPropagation = RiskScoreData(
                score = formatDouble(data.lpScore, 2),
                peerScore = formatDouble(data.lpPeerScore, 2)
            ),
            dataLoss = RiskScoreData(
                score = formatDouble(data.dlScore, 2),
                peerScore = formatDouble(data.dlPeerScore, 2)
            ),
            compromise = RiskScoreData(
                score = formatDouble(data.cmpScore, 2),
                peerScore = formatDouble(data.cmpPeerScore, 2)
            ),
            endDate = SharedUtils.convertTimeToFormattedDate(data.endTime, TimeFormat.MMMDDYYYY),
        )
    }
}
