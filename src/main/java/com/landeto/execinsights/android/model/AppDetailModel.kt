/*
 * Immutable pairing of an app name with a value held as text.
 */
package com.landeto.execinsights.android.model

data class AppDetailModel(
    val appName: String,
    val value: String
)
