package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.data.response.StageOfBreachResponse
import com.landeto.execinsights.model.risk.RiskScoreData
import com.landeto.execinsights.model.risk.StagesOfBreachDataModel
import com.landeto.execinsights.utils.SharedUtils

/**
 * Callers must pass a non-empty list, because first() throws on an empty one. Entries after the
 * first are ignored.
 */
internal fun List<StageOfBreachResponse>.mapTo(): StagesOfBreachDataModel {
    // The unnamed first RiskScoreData is the overall score pair. Every score is passed through
    // formatDouble(2), and cmpScore feeds cpScore.
    return this.first().let { data ->
        StagesOfBreachDataModel(
            RiskScoreData(
                easScore = data.easScore.formatDouble(2),
                easPeerScore = data.easPeerScore.formatDouble(2)
            ),
            lpScore = RiskScoreData(
                easScore = data.lpScore.formatDouble(2),
                easPeerScore = data.lpPeerScore.formatDouble(2)
            ),
            dlScore = RiskScoreData(
                easScore = data.dlScore.formatDouble(2),
                easPeerScore = data.dlPeerScore.formatDouble(2)
            ),
            cpScore = RiskScoreData(
                easScore = data.cmpScore.formatDouble(2),
                easPeerScore = data.cmpPeerScore.formatDouble(2)
            ),
            reportedDate = SharedUtils.convertTimeToFormattedDate(data.endTime, TimeFormat.MMMDDYYYY),
        )
    }
}
