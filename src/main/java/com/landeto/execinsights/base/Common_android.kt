/*
 * Shared Android helpers for number rounding, connectivity checks, service base URLs and the Ktor
 * HTTP client. Each base URL is read from a JVM system property and falls back to a built-in
 * default when the property is unset. The connectivity check reads the application context through
 * AppContext, so that context must be set before it is called.
 */
package com.landeto.execinsights.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.landeto.execinsights.AppContext
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import java.util.Locale

/**
 * Format the given number to a specified decimal number format
 * @param number to format
 * @param width number of digits after decimal
 * @return formatted number
 */
fun formatDouble(number: Double, width: Int): Double {
    return String.format(Locale.US, "%.${width}f", number).toDouble()
}

@Suppress("ReplaceGuardClauseWithFunctionCall", "checkResult")
fun isInternetConnectionAvailable(): Boolean {
    val connectivityManager =
        AppContext.get()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager
        .activeNetwork
    val connection = connectivityManager
        .getNetworkCapabilities(activeNetwork)
    // Null capabilities, as when there is no active network, give false. Otherwise the result is
    // true only when the active network uses cellular, Wi-Fi or Ethernet transport.
    return connection != null && (
        connection
            .hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || connection
            .hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI
            ) ||
            connection.hasTransport(
                NetworkCapabilities.TRANSPORT_ETHERNET
            )
        )
}

fun doNetworkApiCall(): Boolean {
    return true
}

/**
 * This is a getter, so the system property is read again on every access rather than cached.
 */
val provideBaseUrl: String get() {
    return  System.getProperty("insights.baseUrl") ?: "https://insights.example"
}

val provideLoginBaseUrl: String get() {
    return System.getProperty("insights.loginBaseUrl") ?: "https://login.example/registrar/api/v1/mobileRegistrar"
}

val provideNewsBaseUrl: String get() {
    return  System.getProperty("insights.newsBaseUrl") ?: "https://insights.example"
}

/**
 * Each call builds a new OkHttp-backed client. JSON fields that the target classes lack are
 * ignored instead of failing decoding, and every request defaults to a JSON content type.
 */
fun provideHttpClient(): HttpClient = HttpClient(OkHttp) {
    install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
    defaultRequest { contentType(ContentType.Application.Json) }
}
