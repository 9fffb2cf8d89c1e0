/*
 * Serializable pair of start and end strings carried with request data.
 */
package com.landeto.execinsights.data.request

import kotlinx.serialization.Serializable

@Serializable
data class Time(
    val start: String,
    val end: String
)
