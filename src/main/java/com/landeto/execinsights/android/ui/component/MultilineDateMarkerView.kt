/*
 * Draws an MPAndroidChart marker that shows a date and up to three label and value rows for the
 * highlighted x position. Row swatch colours are tinted once, during construction. Callers choose
 * which rows show through setMarkerVisibility. On each highlight, refreshContent looks up each
 * label's value at the entry's x in the chart's LineData and formats it with valueFormatter.
 */
package com.landeto.execinsights.android.ui.component

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.drawable.DrawableCompat
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.getXDataSetValue
import com.landeto.execinsights.android.utils.getYDataSetValue

class MultilineDateMarkerView(
    context: Context,
    layoutResource: Int,
    private val labels: List<String>,
    colors: List<Color>,
    private val valueFormatter: ValueFormatterType =
        ValueFormatterType.SCORE_VALUE_FORMATTER
) : MarkerView(
    context,
    layoutResource
) {
    private val markerDateText: TextView by lazy {
        findViewById(R.id.marker_date)
    }
    private val textView1: TextView by lazy {
        findViewById(R.id.marker_text_1)
    }

    private val textView2: TextView by lazy {
        findViewById(R.id.marker_text_2)
    }

    private val textView3: TextView by lazy {
        findViewById(R.id.marker_text_3)
    }

    private val valueView1: TextView by lazy {
        findViewById(R.id.marker_value_1)
    }

    private val valueView2: TextView by lazy {
        findViewById(R.id.marker_value_2)
    }

    private val valueView3: TextView by lazy {
        findViewById(R.id.marker_value_3)
    }

    /**
     * Positions past the end of labels get a blank label instead of throwing, so all three rows
     * are always filled in.
     */
    private val label1 = labels.getOrElse(0) { "" }
    private val label2 = labels.getOrElse(1) { "" }
    private val label3 = labels.getOrElse(2) { "" }


    /**
     * These look-ups run eagerly while the object is being built, after the MarkerView constructor
     * has inflated layoutResource. They must be declared before the init block, which reads
     * colorView.
     */
    private val markerViews = listOf<LinearLayout>(
        findViewById(R.id.marker_view_1),
        findViewById(R.id.marker_view_2),
        findViewById(R.id.marker_view_3),
    )

    private val colorView = listOf<View>(
        findViewById(R.id.marker_color_1),
        findViewById(R.id.marker_color_2),
        findViewById(R.id.marker_color_3),
    )

    init {
        setLabelColor(colors)
    }

    private fun setLabelColor(colors: List<Color>) {
        // If fewer than three colours are given, the remaining swatches keep their untinted
        // background. Extra colours are ignored.
        colorView.forEachIndexed { index, view ->
            if (index < colors.size) {
                DrawableCompat.setTint(view.background, colors[index].toArgb())
            }
        }
    }

    fun setMarkerVisibility(indices: List<Int>, size: Int) {
        markerViews.forEachIndexed { index, linearLayout ->
            linearLayout.visibility = when {
                // A row is hidden if its index is listed, or if size leaves no series for it. For
                // example, indices [1] with size 3 shows rows 0 and 2. Size 1 hides rows 1 and 2,
                // and size 2 hides row 2, whatever indices holds.
                indices.contains(index) || (size == 1 && index > 0) || (size == 2 && index == 2)  -> View.GONE
                else -> View.VISIBLE
            }
        }
        // Redraws the chart so the changed row visibility shows at once.
        chartView?.invalidate()
    }

    override fun getOffset(): MPPointF {
        // Places the marker's left edge at the highlight and lifts it by the full chart height.
        return MPPointF(0f, -this.chartView.height.toFloat())
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content
    override fun refreshContent(e: Entry, highlight: Highlight?) {
        if (chartView?.data != null) {
            val lineData = chartView.data as LineData
            val value1 = Utils.getYDataSetWithUnit(
                lineData.getYDataSetValue(label1, e.x),
                valueFormatter
            )
            val value2 = Utils.getYDataSetWithUnit(
                lineData.getYDataSetValue(label2, e.x),
                valueFormatter
            )
            val value3 = Utils.getYDataSetWithUnit(
                lineData.getYDataSetValue(label3, e.x),
                valueFormatter
            )

            textView1.text = "$label1: "
            textView2.text = "$label2: "
            textView3.text = "$label3: "
            valueView1.text = value1
            valueView2.text = value2
            valueView3.text = value3

            // Takes the date from the first data set whose x value at e.x is not "0". If every
            // data set gives "0", the date text is set to null.
            markerDateText.text = lineData.dataSetLabels.firstNotNullOfOrNull {
                val data = lineData.getXDataSetValue(it, e.x)
                if (data != "0") {
                    data
                } else {
                    null
                }
            }
        }
        // The parent call measures and lays out the marker again, so the new text sizes are used.
        super.refreshContent(e, highlight)
    }
}
