// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the library: only the members this app calls.
package com.github.mikephil.charting.utils

import android.graphics.RectF

/** A point in pixels, used for marker offsets. */
class MPPointF(@JvmField var x: Float, @JvmField var y: Float)

/** The rectangle of the chart view that the data is drawn into. */
class ViewPortHandler {
    val contentRect = RectF()
}

/** Turns data values into pixel positions inside the content rectangle. */
class Transformer(
    private val viewPortHandler: ViewPortHandler,
    private val xRange: () -> Pair<Float, Float>,
    private val yRange: () -> Pair<Float, Float>,
) {
    /** Converts (x, y) pairs in place, from values to pixels. */
    fun pointValuesToPixel(points: FloatArray) {
        val rect = viewPortHandler.contentRect
        val (xMin, xMax) = xRange()
        val (yMin, yMax) = yRange()
        val xSpan = (xMax - xMin).takeIf { it != 0f } ?: 1f
        val ySpan = (yMax - yMin).takeIf { it != 0f } ?: 1f
        for (i in 0 until points.size - 1 step 2) {
            points[i] = rect.left + (points[i] - xMin) / xSpan * rect.width()
            points[i + 1] = rect.bottom - (points[i + 1] - yMin) / ySpan * rect.height()
        }
    }
}
