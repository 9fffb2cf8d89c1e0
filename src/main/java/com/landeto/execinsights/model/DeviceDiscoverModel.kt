/*
 * Pairs a title with a Long value, so large counts fit.
 */
package com.landeto.execinsights.model

data class DeviceDiscoverModel(
    val title: String,
    val value: Long
)
