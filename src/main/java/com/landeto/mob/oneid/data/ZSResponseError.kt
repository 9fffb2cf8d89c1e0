/*
 * An error of a named service: its numeric code and description.
 */
package com.landeto.mob.oneid.data

data class ZSResponseError (  val errorCode: Int,
                              val description: String,
                              val serviceName: String)
