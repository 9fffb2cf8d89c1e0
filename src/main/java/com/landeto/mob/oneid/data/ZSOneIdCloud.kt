/*
 * Holds a cloud's name, hostname and scheme as three plain strings.
 */
package com.landeto.mob.oneid.data

data class ZSOneIdCloud (  val name: String,
                           val hostname: String,
                           val scheme: String)
