/*
 * Holds one company's cloud, customer, device, token and name fields as a serializable value,
 * where only name is mutable.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts absent keys and fills them with empty strings
 * or a zero expiry.
 */
@Serializable
data class ZiaCompany(
    val cloud: String = "",
    val customerId: String = "",
    val deviceId: String = "",
    val deviceName: String = "",
    val token: String = "",
    val tokenExpiry: Long = 0,
    val tokenId: String = "",
    var name:String = ""
)
