/*
 * Shows a chart marker with one labelled value, where the ValueFormatterType passed in picks how
 * the value is written. Construction hides the layout's second and third rows and sets the colour
 * swatch's background from the given drawable resource id. On each highlight, refreshContent
 * fetches the y value for the stored label at the entry's x and writes the label and the formatted
 * value into the first row.
 */
package com.landeto.execinsights.android.ui.component.totaltraffic

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.utils.getYDataSetValue
import com.landeto.execinsights.utils.SharedUtils
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class TrafficMarkerView(
    context: Context,
    layoutResource: Int,
    label: String,
    drawable: Int,
    val valueFormatter: ValueFormatterType
) : MarkerView(context, layoutResource) {

    init {
        findViewById<LinearLayout>(R.id.layout_marker_2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_marker_3).visibility = View.GONE
        findViewById<View>(R.id.marker_color_1).background =
            ContextCompat.getDrawable(context, drawable)
    }

    private val markerInfoInfoTextView by lazy {
        findViewById<TextView>(R.id.marker_text_1)
    }

    private val markerInfoInfoValueView by lazy {
        findViewById<TextView>(R.id.marker_value_1)
    }

    /**
     * The label is both the key for the value lookup and the text shown before the colon.
     */
    private val markerLabel: String = label

    override fun getOffset(): MPPointF {
        // move the marker view to top
        return MPPointF(0F, -this.chartView.height.toFloat())
    }

    // callbacks every time the MarkerView is re-drawn, can be used to update the
    // content (user-interface)
    @SuppressLint("SetTextI18n")
    override fun refreshContent(e: Entry, highlight: Highlight?) {
        // When the chart or its data is missing, the old text stays; the cast needs LineData and
        // throws ClassCastException on other data.
        chartView?.data?.let { data ->
            val lineData = data as LineData
            val yDataSetValue = lineData.getYDataSetValue(markerLabel, e.x)
            markerInfoInfoTextView.text = "$markerLabel: "
            // GB values become a data-unit string and MILLION values a metric string; any other
            // formatter rounds to the nearest whole number, so 12.5 shows as 13.
            markerInfoInfoValueView.text = when (valueFormatter) {
                ValueFormatterType.GB_VALUE_FORMATTER -> SharedUtils.convertToDataUnitString(
                    yDataSetValue
                )

                ValueFormatterType.MILLION_VALUE_FORMATTER -> SharedUtils.formatNumberToMetricString(
                    yDataSetValue
                )

                else -> yDataSetValue.roundToInt().toString()
            }
        }
        // Runs after the text is set, so the view is measured with the new content.
        super.refreshContent(e, highlight)
    }
}
