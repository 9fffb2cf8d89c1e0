/*
 * Immutable news article record; only category, id and protectionStatus have defaults, so every
 * other field must be passed.
 */
package com.landeto.execinsights.model

data class NewsArticle(
    val body: String,
    val category: String = "",
    val image: String,
    val link: String,
    val publishedTime: String,
    val title: String,
    val isNew: Boolean,
    val id: Long = 0,
    val protectionStatus: String = "",
    val isAlreadyFetched: Boolean
)
