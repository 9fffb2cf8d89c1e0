/*
 * Holds access totals and coordinates for one country; every property has a default, and only
 * endTime defaults to null.
 */
package com.landeto.execinsights.data.response

data class WhereApplicationAccessedEntries(
    val countryName: String = "",
    val code: String = "",
    val count: Long = 0,
    val bytes: Long = 0,
    val users: Long = 0,
    val endTime: Long? = null,
    val lat: Double = 0.0,
    val long: Double = 0.0
)
