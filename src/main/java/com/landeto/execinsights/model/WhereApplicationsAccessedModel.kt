/*
 * Holds one country's application count, string user and byte totals, and nullable marker info.
 */
package com.landeto.execinsights.model

data class WhereApplicationsAccessedModel(
    val countryName : String = "",
    val countryCode : String = "",
    val appCount : Long = 0L,
    val totalUsers : String = "",
    val totalBytes : String = "",
    val markerInfo : MarkerInfo? = null
)
