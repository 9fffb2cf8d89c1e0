/*
 * Builds one risk-entity model per entity from flat response entries. Entries are grouped by
 * entity, and each group's entries then fill the category-specific end-time and factor-count
 * fields of that entity's model. End times are formatted by SharedUtils in the MMMMDDYYYYHHMM
 * format.
 */
@file:JvmName("RiskEntityUseCaseKt")

package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.constant.YourEntitiesCategory
import com.landeto.execinsights.data.response.RiskEntityResponseData
import com.landeto.execinsights.model.risk.RiskEntityDataModel
import com.landeto.execinsights.utils.SharedUtils

internal fun mapTo(entries: List<RiskEntityResponseData>): List<RiskEntityDataModel> {
    // groupBy keeps entities in order of first appearance, so entries for [A, B, A] give models
    // for A and then B, with A's two entries applied in their original order.
    val groupByEntity = entries.groupBy { it.entity }
    return groupByEntity.map { (entity, data) ->
        RiskEntityDataModel(
            entity = entity
        ).apply {
            data.forEach {
                // If an entity has two entries of the same category, the later one overwrites the
                // earlier. A category name that matches none of these branches is ignored, which
                // leaves those fields as the model constructs them.
                when (it.categoryName) {
                    YourEntitiesCategory.EXTERNAL_ATTACK.value -> {
                        externalAttackEndTime =
                            SharedUtils.convertTimeToFormattedDate(
                                it.endTime,
                                TimeFormat.MMMMDDYYYYHHMM
                            )
                        externalAttackFactorCount = it.factorCount
                    }

                    YourEntitiesCategory.COMPROMISE.value -> {
                        compromiseEndTime =
                            SharedUtils.convertTimeToFormattedDate(
                                it.endTime,
                                TimeFormat.MMMMDDYYYYHHMM
                            )
                        compromiseFactorCount = it.factorCount
                    }

                    YourEntitiesCategory.LEGAL_PROPAGATION.value -> {
                        lateralPropagationEndTime =
                            SharedUtils.convertTimeToFormattedDate(
                                it.endTime,
                                TimeFormat.MMMMDDYYYYHHMM
                            )
                        lateralPropagationFactorCount = it.factorCount
                    }

                    YourEntitiesCategory.DATA_LOSS.value -> {
                        dataLossEndTime =
                            SharedUtils.convertTimeToFormattedDate(
                                it.endTime,
                                TimeFormat.MMMMDDYYYYHHMM
                            )
                        dataLossFactorCount = it.factorCount
                    }
                }
            }
        }
    }
}
