/*
 * Describes a country by name and code, with nullable marker info and type-category counts.
 */
package com.landeto.execinsights.model

data class ZeroTrustLocationDataModel(
    val country : String = "",
    val code : String = "",
    val markerInfo : MarkerInfo? = null,
    val typeCategory : List<ZeroTrustTypeCategoryModel> = emptyList(),
)
