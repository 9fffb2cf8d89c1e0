/*
 * Holds one country's threat totals and map position; every field defaults to empty or zero.
 */
package com.landeto.execinsights.model

data class TopCountryThreatsModel(
    val countryName: String = "",
    val lat: Double = 0.0,
    val long: Double = 0.0,
    val countryCode: String = "",
    val totalThreats: String = "",
    val threatPercentChange: String = "",
)
