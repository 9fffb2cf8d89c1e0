/*
 * Describes one news item decoded with kotlinx.serialization, reading the snake_case JSON keys
 * protection_status and published_time into camelCase properties.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding throws if any of these keys is missing.
 */
@Serializable
data class ForYouNewsResponse(
    val body: String,
    val image: String,
    val id: Long,
    val title: String,
    val link: String,
    @SerialName("protection_status")
    val protectionStatus: String,
    @SerialName("published_time")
    val publishedTime: Long
)
