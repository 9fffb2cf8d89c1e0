/*
 * Carries one location row; diffValue pairs a float change with a string.
 */
package com.landeto.execinsights.model

import kotlin.Pair

data class TrafficByLocationModel(
    val id: Long,
    val title: String,
    val value: String,
    val percent: Float,
    val diffValue: Pair<Float, String>
)
