/*
 * Decodes an organization's boolean settings, onboarding state and SKU list from JSON.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.Serializable

/**
 * Only onboardingStatus lacks a default, so JSON without it fails to decode.
 */
@Serializable
data class OrgDetailsResponse(
    val zpaEnabled: Boolean = false,
    val risk360Provisioned: Boolean = false,
    val onboardingStatus: Boolean,
    val skus: List<String> = emptyList()
)
