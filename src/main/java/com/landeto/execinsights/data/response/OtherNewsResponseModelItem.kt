/*
 * Wraps a required article; decoding fails when the article key is absent.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OtherNewsResponseModelItem(
    @SerialName("article")
    val article: Article
)
