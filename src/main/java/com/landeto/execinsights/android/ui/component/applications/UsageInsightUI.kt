/*
 * Renders the usage-insights card. It converts the incoming data points to chart bar entries, then
 * stacks a title, a two-tab switch, a description, the bar chart with a rotated side label, a
 * centered caption and a legend inside a bordered white card. When isUpdating is true, a loading
 * indicator is overlaid on the card's bottom-end corner. The switch's labels, click actions and
 * test tags come from three helpers whose lists are matched by index. The same color list drives
 * both the chart bars and the legend, so legend entries line up with bars by position.
 */
package com.landeto.execinsights.android.ui.component.applications

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.github.mikephil.charting.data.BarEntry
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.model.BarChartConfigModel
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.android.ui.component.SwitchButton
import com.landeto.execinsights.android.ui.component.common.barchart.BarChartComponent
import com.landeto.execinsights.android.ui.component.common.barchart.BarChartLegend
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textSmallStyle
import com.landeto.execinsights.android.utils.vertical
import com.landeto.execinsights.constant.UsageInsightSwitchState
import com.landeto.execinsights.model.BarChartDataPoints
import com.landeto.execinsights.viewmodel.ApplicationViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun UsageInsightsUI(usageInsightData: List<BarChartDataPoints>, isUpdating: Boolean) {
    // parentXValue only sets the list's starting capacity; the list still grows past ten entries,
    // and empty input simply yields an empty chart.
    val parentXValue = 10
    val entries: ArrayList<BarEntry> = ArrayList(parentXValue)
    // Each data point is copied in order as one BarEntry with its x and y unchanged, so the bar
    // order follows the input list order.
    usageInsightData.forEach { entrie ->
        entries.add(BarEntry(entrie.x, entrie.y))
    }

    // Four colors are passed to the chart and the legend, which pair them with bars and legend
    // labels by position. Reordering this list changes which color each bar and legend label gets.
    val barColors = listOf(
        CustomColor.skyBlue,
        CustomColor.mediumBlue,
        CustomColor.blue,
        CustomColor.catalinaBlue
    )
    // This base tag is reused for every child test tag, either passed directly or formatted into
    // tag string resources as an argument, for example tag_title with testTag.
    val testTag = stringResource(R.string.tag_usage_insight)
    val context = LocalContext.current

    // A Box wraps the card so the update indicator drawn later in the same Box can be aligned over
    // the card.
    Box(modifier = Modifier.fillMaxWidth()) {
        val borderStroke = BorderStroke(
            color = CustomColor.dimColor,
            width = AppDimens.defaultDimens.minor
        )

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = AppDimens.defaultDimens.extraSmall)
                .addTestTag(testTag),
            shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
            border = borderStroke
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(AppDimens.defaultDimens.extraLarge),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val titleUsageInsights = stringResource(R.string.usage_insights)
                Text(
                    text = titleUsageInsights,
                    modifier = Modifier
                        .addTestTag(stringResource(R.string.tag_title, testTag)),
                    color = CustomColor.contrastTextColor,
                    style = header1
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                Box(
                    modifier = Modifier.height(AppDimens.defaultDimens.huge)
                ) {
                    // The label, action and tag lists must keep the same length and order, because
                    // entry i of each belongs to tab i. Index 0 is app segment and index 1 is
                    // policy rules.
                    Switch(
                        SwitchButton.Two,
                        switchButtonLabel(),
                        switchButtonAction(context),
                        0,
                        toggleUsageInsightTag(),
                        false,
                        testTag
                    )
                }
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                val missingPolicy =
                    stringResource(R.string.usage_insight_description)
                Text(
                    text = missingPolicy,
                    modifier = Modifier
                        .addTestTag(stringResource(R.string.tag_description, testTag)),
                    color = CustomColor.lightContrastTextColor,
                    style = label
                )

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                // The chart receives the same barColors instance that BarChartLegend gets below,
                // which keeps bar and legend colors consistent.
                UsageInsightWidget(entries, barColors, testTag)
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
                val labelContent = stringResource(R.string.active_user)
                Text(
                    text = labelContent,
                    modifier = Modifier
                        .fillMaxWidth()
                        .addTestTag(stringResource(R.string.tag_usage_inside_graph_label, testTag)),
                    color = CustomColor.lightContrastTextColor,
                    textAlign = TextAlign.Center,
                    style = textSmallStyle
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                // Legend labels come from a string array resource and are paired with barColors by
                // position.
                BarChartLegend(
                    stringArrayResource(R.array.usage_insight_legends).toList(),
                    barColors, testTag
                )
            }
        }
        // The indicator is declared after the card, so Compose draws it on top. It is aligned
        // bottom-end with padding inside the outer Box.
        if (isUpdating) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(AppDimens.defaultDimens.large)
            ) {
                UpdateState()
            }
        }
    }
}

@Composable
private fun switchButtonLabel() = listOf(
    stringResource(R.string.app_segment),
    stringResource(R.string.policy_rules)
)

/**
 * The view model is obtained from Koin inside composition, and both lambdas capture it. The first
 * tab only updates the switch state. The second tab also sets its state and then shows a short
 * toast using the passed-in context.
 */
@Composable
private fun switchButtonAction(context: Context): List<() -> Unit> {
    val viewModel: ApplicationViewModel = koinViewModel()
    return listOf(
        {
            viewModel.changeUsageInsightSwitch(UsageInsightSwitchState.APP_SEGMENT)
        },
        {
            viewModel.changeUsageInsightSwitch(UsageInsightSwitchState.POLICY_RULE)
            Toast.makeText(
                context,
                "We'll be introducing this feature to our app very soon!",
                Toast.LENGTH_SHORT
            ).show()
        }
    )
}

/**
 * Tab test tags are ordered to match switchButtonLabel, so index 0 tags the app segment tab and
 * index 1 tags the policy rules tab.
 */
@Composable
private fun toggleUsageInsightTag() = listOf(
    stringResource(R.string.tag_usage_insight_app_segment_tab),
    stringResource(R.string.tag_usage_insight_policy_rules_tab)
)

/**
 * Lays out a rotated axis label to the left of the bar chart in a vertically centered row.
 */
@Composable
private fun UsageInsightWidget(
    chartEntries: List<BarEntry>, barColors: List<Color>,
    testTag: String
) {
    Row(
        Modifier, Arrangement.Start, Alignment.CenterVertically
    ) {
        // rotate(-90f) turns the label counterclockwise so it reads bottom to top beside the
        // chart, and the bottom padding is applied after rotation.
        val grpahLabel = stringResource(R.string.usage_insight_graph)
        Text(
            text = grpahLabel,
            modifier = Modifier.vertical().rotate(-90f).padding(bottom = AppDimens.defaultDimens.normal)
                .addTestTag(stringResource(R.string.tag_label, testTag)),
            color = CustomColor.lightContrastTextColor,
            textAlign = TextAlign.Center,
            style = label,
        )

        // The four x-axis labels are fixed here rather than taken from the data. With the four
        // colors, they describe four bars, so the input list is expected to supply entries in that
        // same order.
        val barChartConfigModel = BarChartConfigModel(
            barData = chartEntries,
            barColors = barColors.toMutableList(),
            xAxisLabelList = listOf("0", "20-50", "60-140", "150-160"),
            barWidth = 0.9f,
        )
        // MILLION_VALUE_FORMATTER selects how bar values are formatted. The chart height comes
        // from the dedicated usageInsightCardHeight dimension.
        BarChartComponent(
            modifier = Modifier.addTestTag(stringResource(R.string.tag_graph, testTag)),
            viewHeight = AppDimens.defaultDimens.usageInsightCardHeight,
            chartConfig = barChartConfigModel, testTag, ValueFormatterType.MILLION_VALUE_FORMATTER
        )
    }
}
