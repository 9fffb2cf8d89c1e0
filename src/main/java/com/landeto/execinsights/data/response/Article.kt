/*
 * Models one article read from JSON; the published_time key fills publishedTime.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoding still emits image when it keeps its default value.
 */
@Serializable
data class Article(
    val body: String,
    val category: String,
    @EncodeDefault
    val image: String = "",
    val link: String,
    @SerialName("published_time")
    val publishedTime: Long,
    val title: String
)
