/*
 * Pairs a service string with a clouds string as one immutable value.
 */
package com.landeto.mob.oneid.data

data class ZSOneIdDiscovery(
    val service: String,
    val clouds: String
)
