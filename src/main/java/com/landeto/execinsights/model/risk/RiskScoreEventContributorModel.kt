/*
 * Carries bucket, policy and event time as required strings, no defaults.
 */
package com.landeto.execinsights.model.risk

data class RiskScoreEventContributorModel(
    val bucket: String,
    val policy: String,
    val eventTime: String
)
