/*
 * Holds one entity's end time and factor count for each of four risk categories.
 */
package com.landeto.execinsights.model.risk

/**
 * Only entity is required; every other field starts as an empty string or zero and is mutable, so
 * it can be filled in later.
 */
data class RiskEntityDataModel(var dataLossEndTime: String = "",
                               val entity: String,
                               var dataLossFactorCount: Int = 0,
                               var compromiseEndTime: String = "",
                               var compromiseFactorCount: Int = 0,
                               var lateralPropagationEndTime: String = "",
                               var lateralPropagationFactorCount: Int = 0,
                               var externalAttackEndTime: String = "",
                               var externalAttackFactorCount: Int = 0)
