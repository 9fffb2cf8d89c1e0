/*
 * Pairs an application name with a value that is already text.
 */
package com.landeto.execinsights.model

data class ApplicationDetailModel(
    val appName: String,
    val value: String
)
