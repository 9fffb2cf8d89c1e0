/*
 * Describes one news item that kotlinx.serialization decodes.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.Serializable

/**
 * No field has a default, so any missing key or null value fails decoding.
 */
@Serializable
data class NewsResponseModel(
    val id: Long,
    val slug: String,
    val title: String,
    val subtitle: String,
    val body: String,
    val image: String,
    val source: String,
    val created: Long,
    val section: String,
    val apiEndpoint: String
)
