/*
 * Extension helpers that map failures to DataError values, build string cache keys for requests,
 * and title-case underscore-separated names. Both error mappers check the same types but in
 * different orders.
 */
package com.landeto.execinsights.utils

import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.error.DataError
import com.landeto.execinsights.exception.NoDataFoundException
import com.landeto.execinsights.exception.NoNetworkException
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ServerResponseException
import kotlinx.serialization.SerializationException

/**
 * Kotlin picks this overload when the receiver's static type is Exception and the Throwable one
 * otherwise; the first matching branch wins.
 */
fun Exception.getErrorMessage(): DataError {
    return when {
        this is ServerResponseException -> DataError.Network.SERVER_ERROR
        this is SerializationException -> DataError.Network.SERIALIZATION_ERROR
        this is NoNetworkException -> DataError.Network.NO_INTERNET
        this is NoDataFoundException -> DataError.Local.NO_DATA_FOUND
        this is ConnectTimeoutException -> DataError.Network.REQUEST_TIMEOUT
        // With the default toString, only this exception's class name and message are searched,
        // not its cause, and both names map to SSL_HANDSHAKE.
        this.toString().contains("UnknownHostException") || this.toString()
            .contains("SSLHandshakeException") -> DataError.Network.SSL_HANDSHAKE

        else -> DataError.Network.UNKNOWN_ERROR
    }
}

fun Throwable.getErrorMessage(): DataError {
    return when {
        this is NoNetworkException -> DataError.Network.NO_INTERNET
        this is ConnectTimeoutException -> DataError.Network.REQUEST_TIMEOUT
        this is NoDataFoundException -> DataError.Local.NO_DATA_FOUND
        this is SerializationException -> DataError.Network.SERIALIZATION_ERROR
        this is ServerResponseException -> DataError.Network.SERVER_ERROR
        this.toString().contains("SSLHandshakeException") || this.toString()
            .contains("UnknownHostException") -> DataError.Network.SSL_HANDSHAKE

        else -> DataError.Network.UNKNOWN_ERROR
    }
}

/**
 * Null filters or orderBy are dropped, but blank strings are kept, so an empty cloud ID still
 * leaves an empty leading segment.
 */
fun RequestObject.generateCacheKey(): String {
    val cloudId = (SecuredPreferences.getString("cloud", "") as String).trim()
    val organizationId = (SecuredPreferences.getString("org_id", "") as String).trim()
    val productType = productType.trim()
    val widgetId = widgetId.trim()
    val pageId = pageId.trim()
    val viewId = viewId.trim()
    val fields = fields.joinToString(",")
    val filters = filters?.toString()?.trim()
    // Each entry becomes key:value and entries are joined by underscores, so {name: asc, id: desc}
    // gives "name:asc_id:desc" in the map's iteration order.
    val orderBy = this.orderBy?.entries?.joinToString("_") {
        "${it.key.trim()}:${it.value.trim()}"
    }
    // Combine all the fields and filters to create a unique cache key
    return listOf(
        cloudId,
        organizationId,
        productType,
        widgetId,
        pageId,
        viewId,
        fields,
        filters,
        orderBy,
    ).filterNotNull().joinToString("_")
}

/**
 * Lowercases each underscore-separated piece, capitalises its first letter and joins the pieces
 * with spaces, so "TOP_URL_CATEGORY" becomes "Top Url Category"; repeated underscores yield extra
 * spaces.
 */
fun String.toCamelCase(): String {
    return this.split("_").joinToString(" ") {
        it.lowercase().replaceFirstChar { char -> char.uppercase() }
    }
}
