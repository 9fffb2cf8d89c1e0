/*
 * Pairs a type title with its count; both fields must be supplied.
 */
package com.landeto.execinsights.model

data class ZeroTrustTypeCategoryModel(
    val typeTitle : String,
    val count : Int
)
