/*
 * Shows a chart marker with one labelled value, formatted as a data amount. Construction hides the
 * second and third rows of the inflated layout, so only the first row is seen. Each time the chart
 * highlights an entry, refreshContent fetches the y value for labelText at that entry's x and
 * writes the label and value into two lazily found text views. The marker is shifted up by the
 * full chart height.
 */
package com.landeto.execinsights.android.ui.component.totaltraffic

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.utils.getYDataSetValue
import com.landeto.execinsights.utils.SharedUtils

/**
 * Custom implementation of the MarkerView, displaying the marker with the provided text.
 */
@SuppressLint("ViewConstructor")
class SingleInfoMarkerView(
    context: Context,
    layoutResource: Int,
    val labelText: String = context.getString(R.string.non_users)
) : MarkerView(context, layoutResource) {

    /**
     * Only the first row of the layout is used, so the other two rows are hidden once, at
     * construction.
     */
    init {
        findViewById<LinearLayout>(R.id.layout_marker_2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_marker_3).visibility = View.GONE
    }

    private val markerInfoInfoTextView by lazy {
        findViewById<TextView>(R.id.marker_text_1)
    }

    private val markerInfoInfoValueView by lazy {
        findViewById<TextView>(R.id.marker_value_1)
    }

    override fun getOffset(): MPPointF {
        // move the marker view to top
        return MPPointF(0F, -this.chartView.height.toFloat())
    }

    // callbacks every time the MarkerView is re-drawn, can be used to update the
    // content (user-interface)
    @SuppressLint("SetTextI18n")
    override fun refreshContent(e: Entry, highlight: Highlight?) {
        // When the chart or its data is missing, the old text stays; the cast below needs LineData
        // and throws on any other data type.
        chartView?.data?.let { data ->
            val lineData = data as LineData
            val yDataSetValue = lineData.getYDataSetValue(labelText, e.x)
            markerInfoInfoTextView.text = "$labelText: "
            markerInfoInfoValueView.text = SharedUtils.convertToDataUnitString(yDataSetValue)
        }
        // Runs after the text is set, so the view is measured and laid out with the new content.
        super.refreshContent(e, highlight)
    }
}
