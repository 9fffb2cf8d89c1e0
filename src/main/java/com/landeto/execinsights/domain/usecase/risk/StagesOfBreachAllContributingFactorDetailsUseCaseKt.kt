/*
 * Converts raw contributing-factor responses into display models, giving one model per element in
 * the same order, for the all-factors details use case.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.data.response.StagesOfBreachContributingFactorResponse
import com.landeto.execinsights.model.risk.StageOfBreachContributingFactorDataModel

internal fun List<StagesOfBreachContributingFactorResponse>.mapToModel(): List<StageOfBreachContributingFactorDataModel> {
    // mapIndexed ignores its index here, so it acts as a plain map, and an empty input gives an
    // empty list.
    return mapIndexed { _, contributingFactor ->
        val contributingFactorDataModel: StageOfBreachContributingFactorDataModel =
            if (contributingFactor != null) {
                // Numeric ids become strings, so a factorId of 7 gives "7". The score is converted
                // to Double and passed to formatDouble with 2 as its second argument. Category,
                // factor name and severity are copied unchanged.
                StageOfBreachContributingFactorDataModel(
                    catName = contributingFactor.catName,
                    factorId = contributingFactor.factorId.toString(),
                    factorName = contributingFactor.factorName,
                    groupId = contributingFactor.groupId.toString(),
                    score = formatDouble(contributingFactor.score.toDouble(), 2),
                    severity = contributingFactor.severity,
                )
            } else {
                StageOfBreachContributingFactorDataModel()
            }

        contributingFactorDataModel
    }
}
