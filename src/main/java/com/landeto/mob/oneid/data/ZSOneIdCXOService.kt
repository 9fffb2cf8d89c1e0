/*
 * Describes one service entry as six required strings: cloud, service, base URL, external org id,
 * org name and service id.
 */
package com.landeto.mob.oneid.data

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses the property names, such as m_cloudName, as keys, and decoding fails
 * when any of the six keys is missing.
 */
@Serializable
data class ZSOneIdCXOService (  val m_cloudName: String,
                                val m_service: String,
                                val m_baseUrl: String,
                                val m_externalOrgId: String,
                                val m_orgName: String,
                                val m_tserviceId: String)
