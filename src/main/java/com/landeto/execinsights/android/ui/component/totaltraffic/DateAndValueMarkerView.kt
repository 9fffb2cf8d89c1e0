package com.landeto.execinsights.android.ui.component.totaltraffic

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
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
import com.landeto.execinsights.base.formatDouble
import kotlin.math.roundToLong

/**
 * Custom implementation of the MarkerView, displaying the marker with the provided text.
 */
class DateAndValueMarkerView(
    context: Context,
    layoutResource: Int,
    private val labelText: String = context.getString(R.string.non_users),
    private val valueFormatter: ValueFormatterType = ValueFormatterType.SCORE_VALUE_FORMATTER,
    private val totalYAxisValue: Double? = null,
    private val showPercent: Boolean = false,
    private val showNonDecimalValue: Boolean = false,
    private val drawableColor: Int = 0
) : MarkerView(context, layoutResource) {

    /**
     * A colour of 0 is the default and means the dot keeps the background tint set in the layout.
     */
    init {
        if (drawableColor != 0) {
            DrawableCompat.setTint(
                (findViewById<View>(R.id.marker_color_1)).background,
                drawableColor
            )
        }
    }

    private val markerInfoInfoTextView by lazy {
        findViewById<TextView>(R.id.marker_text_1)
    }

    private val markerInfoInfoValueView by lazy {
        findViewById<TextView>(R.id.marker_value_1)
    }

    private val markerInfoLabelTextView by lazy {
        findViewById<TextView>(R.id.marker_label_text)
    }

    /**
     * Shifts the marker up by the full chart height so it is drawn above the plotted lines.
     */
    override fun getOffset(): MPPointF {
        // move the marker view to top
        return MPPointF(0F, -this.chartView.height.toFloat())
    }

    // callbacks every time the MarkerView is re-drawn, can be used to update the
    // content (user-interface)
    @SuppressLint("SetTextI18n")
    override fun refreshContent(e: Entry, highlight: Highlight?) {
        // If the chart has no data, no text is updated. The cast fails if the chart holds data
        // other than LineData.
        chartView?.data?.let { data ->
            val lineData = data as LineData
            val yTotalValue = lineData.getYDataSetValue(labelText, e.x)
            // The two branches give different types, so yDataSetValue is only used for building
            // the string.
            var yDataSetValue = if (showNonDecimalValue) {
                yTotalValue.roundToLong()
            } else {
                Utils.getYDataSetWithUnit(yTotalValue, valueFormatter)
            }
            // The percent shows only when both the flag and the total are set. For example, 25
            // against a total of 200 gives 12.5, formatted to two places. A total of zero gives a
            // zero percent.
            val percentText = if (showPercent && totalYAxisValue != null) {
                val percent = if (totalYAxisValue == 0.0) 0.0 else (yTotalValue / totalYAxisValue) * 100
                "(${formatDouble(percent, 2)}%)"
            } else {
                ""
            }
            yDataSetValue = "$yDataSetValue$percentText"
            markerInfoInfoTextView.text = lineData.getXDataSetValue(labelText, e.x)
            markerInfoInfoValueView.text = yDataSetValue
            markerInfoLabelTextView.text = labelText
        }
        // Called after the text is set, because MarkerView measures and lays itself out here with
        // the new content.
        super.refreshContent(e, highlight)
    }
}
