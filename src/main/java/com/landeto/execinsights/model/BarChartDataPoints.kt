/*
 * A single chart point whose x and y are both Float.
 */
package com.landeto.execinsights.model

data class BarChartDataPoints(
    val x: Float,
    val y: Float
)
