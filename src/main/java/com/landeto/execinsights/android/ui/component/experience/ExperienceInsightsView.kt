/*
 * Renders a digital experience score summary as a white, full-width row split into two halves: a
 * text breakdown on the left and a donut chart on the right. The left column shows a heading and
 * then one legend entry per category, in the order poor, okay, good. Each entry formats that
 * category's count into a string resource. The right half passes the score's graph entries,
 * reversed, to the shared donut chart, along with a fixed color list and the caller's sizing and
 * legend options. Each test tag is built by inserting tagIdentifier into a string resource, so
 * each tag is keyed to the caller's identifier.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textNormalStyle
import com.landeto.execinsights.data.response.DigitalExpScoreEntriesModel

@Composable
fun ExperienceInsights(
    expData: DigitalExpScoreEntriesModel,
    showLegend: Boolean,
    valueLabel: String,
    radius: Float,
    donutWidth: Float,
    tagIdentifier: String
    ) {
    val data = expData
    // The colors run green, orange, red, which is the reverse of the legend's red, orange, green
    // order; only the donut chart receives this list.
    val listColor = listOf(CustomColor.darkGreen, CustomColor.orange, CustomColor.redColor)
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top) {
        // Both children take weight 0.5, so each gets half the row width. This column's
        // CenterVertically alignment overrides the row's Top alignment for the legend block only.
        Column(
            modifier = Modifier
                .weight(.5f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.total_breakdown),
                modifier = Modifier.padding(bottom = 16.dp)
                    .addTestTag(stringResource(id = R.string.tag_text, tagIdentifier)), color = CustomColor.contrastTextColor, style = textNormalStyle)
            com.landeto.execinsights.android.ui.component.common.LegendItem(
                color = CustomColor.redColor,
                text = stringResource(id = R.string.poor_experience, data.poorCount.toInt()),
                textStyle = label,
                tagIdentifier = stringResource(id = R.string.tag_collection_poor, tagIdentifier)
            )
            com.landeto.execinsights.android.ui.component.common.LegendItem(
                color = CustomColor.orange,
                text = stringResource(id = R.string.okay_experience, data.okayCount.toInt()),
                textStyle = label,
                tagIdentifier = stringResource(id = R.string.tag_collection_okay, tagIdentifier)
            )
            com.landeto.execinsights.android.ui.component.common.LegendItem(
                color = CustomColor.darkGreen,
                text = stringResource(id = R.string.good_experience, data.goodCount.toInt()),
                textStyle = label,
                tagIdentifier = stringResource(id = R.string.tag_collection_good, tagIdentifier)
            )
        }
        Box(
            modifier = Modifier
                .weight(.5f), contentAlignment = Alignment.TopStart
        ) {

            // The graph entries are reversed before being passed on. Radius, donutWidth,
            // showLegend and valueLabel are forwarded unchanged, and tagIdentifier is passed as
            // given rather than wrapped in a string resource.
            com.landeto.execinsights.android.ui.component.common.DonutChart(
                donutChartData = expData.expGraphItemListData.reversed(),
                colors = listColor,
                showLegend = showLegend,
                valueLabel = valueLabel,
                radius = radius,
                donutWidth = donutWidth,
                tagIdentifier = tagIdentifier
            )
        }
    }
}
