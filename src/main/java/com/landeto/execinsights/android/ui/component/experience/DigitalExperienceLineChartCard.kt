/*
 * Draws a padded column holding a line chart of score series over time, choosing the chart by how
 * many series arrive. Exactly one series gets a single-line chart inside a composition local that
 * turns on the fixed axis, with a marker showing date and value. Any other count goes to a
 * multi-line chart that shares one label list and one color list between the lines and the marker,
 * so the tooltip rows match the drawn lines. The two branches pass different filter options,
 * fourteen days and thirty days.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.MultilineDateMarkerView
import com.landeto.execinsights.android.ui.component.common.linecharts.MultipleLineChart
import com.landeto.execinsights.android.ui.component.common.linecharts.ShowFixedAxis
import com.landeto.execinsights.android.ui.component.common.linecharts.SingleLineChart
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.totaltraffic.DateAndValueMarkerView
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.constant.FilterOption

/**
 * Each inner list is one series of chart entries, and only the outer list's size decides which
 * chart is drawn.
 */
@Composable
fun DigitalExperienceLineChartCard(
    digitalExperienceScore: List<List<Entry>>
) {
    // Index order matters here: position 0 is your score, 1 is peer and 2 is cloud, matching
    // lineColors, dottedLineStyle and gradients below.
    val lineChartLabels = listOf(
        stringResource(id = R.string.your_score),
        stringResource(id = R.string.peer),
        stringResource(id = R.string.cloud)
    )
    val lineColors = listOf(
        CustomColor.sapphire,
        CustomColor.trafficIncidentLightPurple,
        CustomColor.darkGreen
    )

    Column(
        modifier = Modifier.padding(
            start = AppDimens.defaultDimens.large,
            end = AppDimens.defaultDimens.large
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only a size of exactly 1 takes this branch; an empty list and lists of two or more
        // series all go to the multi-line chart.
        if (digitalExperienceScore.size == 1) {
            // A single series is drawn on a fixed axis
            CompositionLocalProvider(ShowFixedAxis.localShouldShoeFixedAxis provides true) {
                // The label, sapphire color and marker repeat the index 0 entries of
                // lineChartLabels and lineColors, so a lone series always looks like your score.
                SingleLineChart(
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_digital_xp_score_detail_chart)),
                    option = FilterOption.LAST_14_DAYS,
                    shouldShowAxis = true,
                    viewHeight = 250f,
                    lineData = digitalExperienceScore.getOrNull(0)!!,
                    gradient = R.drawable.gradient_shap,
                    label = stringResource(R.string.your_score),
                    color = CustomColor.sapphire,
                    valueFormatter = ValueFormatterType.SCORE_VALUE_FORMATTER,
                    markerView = DateAndValueMarkerView(
                        context = LocalContext.current,
                        layoutResource = R.layout.date_and_value_marker_view,
                        labelText = stringResource(R.string.your_score),
                        drawableColor = CustomColor.sapphire.toArgb()
                    )
                )
            }

        } else {
            // Only the first line is solid with a gradient; the peer and cloud lines are dotted
            // and pass 0 in place of a drawable id.
            MultipleLineChart(
                selectedOption =  FilterOption.LAST_30_DAYS,
                shouldShowAxis = true,
                viewHeight = 250f,
                lineData = digitalExperienceScore,
                lineColors = lineColors,
                lineLabels = lineChartLabels,
                dottedLineStyle = listOf(false, true, true),
                gradients = listOf(R.drawable.gradient_shap, 0, 0),
                markerView = MultilineDateMarkerView(
                    context = LocalContext.current,
                    layoutResource = R.layout.multiline_marker_view,
                    labels = lineChartLabels,
                    colors = lineColors
                ),
                valueFormatter = ValueFormatterType.SCORE_VALUE_FORMATTER
            )
        }
    }
}
