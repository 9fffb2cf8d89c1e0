/*
 * Holds one network incident subtype with its incident count and impacted-user count.
 */
package com.landeto.execinsights.model

data class NetworkSubTypeModel(
    val impactedUser: Long = 0,
    val incidentSubType: String = "",
    val incidentCount: Long = 0
)
