/*
 * Holds the authorization, token and key-set endpoints plus the issuer of a OneID configuration.
 */
package com.landeto.mob.oneid.data

data class ZSOneIdOpenIdConfiguration (  val authorizationEndpoint: String,
                                         val tokenEndpoint: String,
                                         val jwksUri: String,
                                         val issuer: String)
