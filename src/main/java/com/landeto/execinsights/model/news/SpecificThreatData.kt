/*
 * Immutable record of deployment and entitlement flags; all five properties are required.
 */
package com.landeto.execinsights.model.news

data class SpecificThreatData(
    val deployed: Boolean,
    val endTime: Long,
    val entitled: Boolean,
    val name:String,
    val id:Int
)
