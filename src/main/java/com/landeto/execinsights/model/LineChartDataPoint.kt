/*
 * Holds one chart point as a float x and y coordinate pair.
 */
package com.landeto.execinsights.model

data class LineChartDataPoint(val x: Float, val y: Float)
