/*
 * Immutable pair of an application name and its threatsCount, kept as a String.
 */
package com.landeto.execinsights.model.security

data class TopCloudAppModel(
    val application: String,
    val threatsCount: String
)
