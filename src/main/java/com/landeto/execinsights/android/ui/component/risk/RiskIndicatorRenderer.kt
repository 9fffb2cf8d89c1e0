/*
 * Extends the MPAndroidChart line renderer so that, after the standard value labels are drawn, an
 * icon bitmap is painted on the zero line at each entry whose index is in a stored list. The list
 * is kept in this renderer and replaced through its setter; the change only shows on the chart's
 * next draw pass.
 */
package com.landeto.execinsights.android.ui.component.risk

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.landeto.execinsights.android.R

class RiskIndicatorRenderer(
    val chart: LineChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Holds positions within each data set's value list, not x values; it is empty by default, so
     * no icons are drawn until the setter is called.
     */
    private var top10EventTimeList = listOf<Int>()

    override fun drawValues(canvas: Canvas) {
        super.drawValues(canvas)

        val dataSets = mChart.lineData ?: return
        val maxVisibleCount = dataSets.dataSetCount

        // Every LineDataSet is checked against the same index list, so one matching position draws
        // an icon for each data set; other data set types are skipped.
        for (i in 0 until maxVisibleCount) {
            val dataSet = dataSets.getDataSetByIndex(i) as? LineDataSet ?: continue
            val values = dataSet.values!!

            values.forEachIndexed { index, entry ->
                if (top10EventTimeList.contains(index)) {
                    val transformer =
                        chart.getTransformer(dataSet.axisDependency)
                    // Icon is anchored at the chart's zero line
                    val point = floatArrayOf(entry.x, 0f)
                    // Converts the entry's x and a y of zero from chart values to screen pixels in
                    // place, using the axis that the data set is bound to.
                    transformer.pointValuesToPixel(point)
                    val drawable = ContextCompat.getDrawable(chart.context, R.drawable.event_icon)!!
                    val bitmap: Bitmap = drawable.toBitmap()
                    // Centres the bitmap horizontally on the entry and puts its bottom edge on the
                    // zero line, e.g. a 48 px wide icon at pixel x 200 has its left edge at 176.
                    canvas.drawBitmap(
                        bitmap,
                        point[0] - bitmap.width / 2,
                        point[1] - bitmap.height,
                        null
                    )
                }
            }
        }
    }

    fun setTop10EventTimeList(eventTimeList: List<Int>) {
        top10EventTimeList = eventTimeList
    }
}
