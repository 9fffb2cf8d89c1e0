/*
 * Describes one map marker by its coordinates, title and code; the defaults place it at 0.0, 0.0
 * with the RISK_BUBBLE_BIG icon.
 */
package com.landeto.execinsights.model

import com.landeto.execinsights.constant.MarkerType

data class MarkerInfo(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val title: String = "",
    val code: String = "",
    val iconType: MarkerType = MarkerType.RISK_BUBBLE_BIG
)
