/*
 * Picks the entry whose frameworkType is "MITRE_ATTACK" and copies its counts, field by field,
 * into a RiskFrameworkDataModel.
 */
@file:JvmName("RiskFrameworkUseCaseKt")

package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.data.response.RiskFrameworkResponseData
import com.landeto.execinsights.model.risk.RiskFrameworkDataModel

internal fun List<RiskFrameworkResponseData>.mapTo(): RiskFrameworkDataModel? {
    // Only the first match is used. With no match the result is null, which the use case reports
    // as ENTRIES_FAILED_ERROR.
    return firstOrNull { it.frameworkType == "MITRE_ATTACK" }?.let {
        RiskFrameworkDataModel(
            configuredCnt = it.configuredCnt,
            customCoveredCnt = it.customCoveredCnt,
            frameworkType = it.frameworkType,
            misconfiguredCnt = it.misconfiguredCnt,
            notCoveredCnt = it.notCoveredCnt,
            totCovered = it.totCovered,
            totTechnique = it.totTechnique,
            zCoveredCnt = it.zCoveredCnt
        )
    }
}
