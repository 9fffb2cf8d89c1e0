package com.landeto.execinsights.data.response

import kotlinx.serialization.Serializable

/**
 * Represents a company.
 */
@Serializable
data class Company(
    val cloud: String,
    val customerId: String,
    val name: String,
    val seats: Int
)
