/*
 * Describes one risky location with a total event count, four separate event counts, coordinates,
 * region and marker size; country, state and city default to empty strings, so callers may leave
 * them out.
 */
package com.landeto.execinsights.model.risk

import com.landeto.execinsights.constant.MarkerType

data class TopRiskyLocationDataModel(
    val riskEventCount: Int,
    val cmpEvent: Int,
    val easEvent: Int,
    val dlEvent: Int,
    val lpEvent: Int,
    val latitude: Double,
    val longitude: Double,
    val region: String,
    val markerSize: MarkerType,
    val country: String = "",
    val state: String = "",
    val city: String = ""
)
