/*
 * Immutable news item record; isNewPublish defaults to false, and every other field is required.
 */
package com.landeto.execinsights.model

data class NewsData(
    val id: Long,
    val newsThumb: String,
    val title: String,
    val subTitle: String,
    val description: String,
    val publishDate: String,
    val source: String,
    val isNewPublish: Boolean = false
)
