/*
 * Holds a OneID sign-in's access token, ID token, token type and expiry, all strings.
 */
package com.landeto.mob.oneid.data

data class ZSOneIdUserAccessToken (  val m_accessToken: String,
                                     val m_idToken: String,
                                     val m_tokenType: String,
                                     val m_expiresIn: String)
