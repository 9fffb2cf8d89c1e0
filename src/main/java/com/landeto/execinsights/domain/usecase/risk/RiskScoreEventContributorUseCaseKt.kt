/*
 * Converts event-contributor responses into models. Each model keeps bucket and policy and gets
 * eventTime, read as seconds, formatted into a date string. The JvmName annotation fixes the
 * Java-facing class name.
 */
@file:JvmName("RiskScoreEventContributorUseCaseKt")

package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.constant.TimeUnit
import com.landeto.execinsights.data.response.RiskyAssetScoreEventContributorResponse
import com.landeto.execinsights.model.risk.RiskScoreEventContributorModel
import com.landeto.execinsights.utils.SharedUtils

internal fun List<RiskyAssetScoreEventContributorResponse>.mapTo(): List<RiskScoreEventContributorModel> {
    // Empty input returns an empty list without calling the date formatter.
    if (isEmpty()) return emptyList()
    return map {
        RiskScoreEventContributorModel(
            it.bucket,
            it.policy,
            SharedUtils.convertTimeToFormattedDate(
                it.eventTime,
                TimeFormat.MMMMDDYYYYHHMMSSZONE,
                TimeUnit.SECONDS
            )
        )
    }
}
