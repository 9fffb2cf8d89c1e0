/*
 * Renders the detail card for one risk factor: a line chart of its history with date labels
 * beneath, the factor name, and a row of four labelled figures. FactorChartCard turns the model's
 * chart points into chart entries and hands each figure to DetailBox, which stacks a title over a
 * value and may draw a trailing divider. The chart and every text carry test tags built from
 * string-resource templates, so UI tests can find each element by its own identifier.
 * FactorChartCardPreview feeds a fixed sample model through the same path.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.linecharts.SingleLineChart
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.android.utils.textNormalMediumBoldStyle
import com.landeto.execinsights.android.utils.textNormalThinStyle
import com.landeto.execinsights.android.utils.toCamelCase
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.risk.RiskFactorDetail

@Composable
fun FactorChartCard(data: RiskFactorDetail) {
    // Converts each model point to a charting-library Entry with the same x and y, keeping their
    // order. An empty chartData gives an empty list, which goes straight to the chart.
    val chartData = data.chartData.map { Entry(it.x, it.y) }

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(CustomColor.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The horizontal padding applies only to the chart and its date labels, so those two line
        // up with each other while the title and figures below stay centred in the full-width
        // column.
        Box(
            modifier = Modifier.padding(horizontal = AppDimens.defaultDimens.huge2),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The chart is always drawn with the 30-day filter option, the score value
                // formatter and the yellow gradient, whatever span dateRange covers.
                SingleLineChart(
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_factor_detail_graph)),
                    option = FilterOption.LAST_30_DAYS,
                    lineData = chartData,
                    valueFormatter = ValueFormatterType.SCORE_VALUE_FORMATTER,
                    gradient = R.drawable.gradient_yellow,
                    color = CustomColor.stageBreachSliderStartColor,
                )

                // SpaceBetween puts the first date at the left edge and the last at the right,
                // with any others spaced evenly between them. With one date it sits at the start,
                // and with none the row is empty.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // dateRange is turned into a list and each element becomes its own label, so
                    // the number of labels follows its size rather than the number of chart
                    // points.
                    data.dateRange.toList().forEach { pointerX ->
                        Text(text = pointerX, color = CustomColor.lightContrastTextColor, style = textNormalThinStyle)
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

        // The title's test tag fills the tag_title template with the factor-detail identifier, the
        // same template DetailBox uses for its own titles.
        Text(
            text = data.factorName,
            modifier =
                Modifier.addTestTag(
                    stringResource(
                        R.string.tag_title,
                        stringResource(R.string.tag_factor_detail),
                    ),
                ),
            color = CustomColor.contrastTextColor,
            style = textLargeMediumBoldStyle,
        )

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows the score and the weight separated by a slash, each rendered by Kotlin's
            // default toString, so the preview's score of 4.31 appears as 4.31 before the slash.
            DetailBox(
                title = stringResource(R.string.scoreC),
                value = "${data.score}/${data.weight}",
                tagIdentifier = stringResource(R.string.tag_factor_detail_score),
            )
            // Severity is passed through toCamelCase, so a raw value such as the preview's LOW is
            // reformatted rather than shown as given.
            DetailBox(
                title = stringResource(R.string.severity),
                value = data.severity.toCamelCase(),
                tagIdentifier = stringResource(R.string.tag_factor_detail_severity),
            )
            DetailBox(
                title = stringResource(R.string.subFactors),
                value = data.subFactors.toString(),
                tagIdentifier = stringResource(R.string.tag_factor_detail_subfactors),
            )
            // Licensed is mapped to the localized yes or no string. As the last box in the row it
            // turns its divider off, so no line trails the final figure.
            DetailBox(
                title = stringResource(R.string.licensed),
                value = stringResource(if (data.licensed) R.string.yes else R.string.no),
                isDividerRequired = false,
                tagIdentifier = stringResource(R.string.tag_factor_detail_licensed),
            )
        }
    }
}

/**
 * Shows one labelled figure: the title sits above the value, centred, and a spacer and vertical
 * divider follow unless isDividerRequired is false. tagIdentifier fills both the tag_title and
 * tag_value templates, so each box needs a distinct identifier for tests to tell its tags apart
 * from those of other boxes.
 */
@Composable
fun DetailBox(
    title: String,
    value: String,
    isDividerRequired: Boolean = true,
    tagIdentifier: String = "",
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.padding(all = AppDimens.defaultDimens.large),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                modifier = Modifier.addTestTag(stringResource(id = R.string.tag_title, tagIdentifier)),
                color = CustomColor.lighterContrastTextColor,
                style = label,
            )
            Text(
                text = value,
                modifier = Modifier.addTestTag(stringResource(id = R.string.tag_value, tagIdentifier)),
                style = textNormalMediumBoldStyle,
            )
        }
        // The spacer keeps the divider a fixed gap from the value column, and the spacer and
        // divider are both skipped together when the divider is off.
        if (isDividerRequired) {
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))

            VerticalDivider(modifier = Modifier.height(AppDimens.defaultDimens.huge))
        }
    }
}

@Composable
fun FactorChartCardPreview() {
    // Sample data with thirty points at x 0 through 29, matching the span named by the
    // LAST_30_DAYS option, stepping from 4.31 down to 3.676 and then to 0. Weight and dateRange
    // are not passed here, so the model's own defaults supply them.
    FactorChartCard(
        data =
            RiskFactorDetail(
                factorName = "VPN Usage Observed",
                score = 4.31,
                severity = "LOW",
                subFactors = 1,
                licensed = false,
                chartData =
                    listOf(
                        LineChartDataPoint(0f, 4.31f),
                        LineChartDataPoint(1f, 4.31f),
                        LineChartDataPoint(2f, 4.31f),
                        LineChartDataPoint(3f, 4.31f),
                        LineChartDataPoint(4f, 3.676f),
                        LineChartDataPoint(5f, 3.676f),
                        LineChartDataPoint(6f, 3.676f),
                        LineChartDataPoint(7f, 0.0f),
                        LineChartDataPoint(8f, 0.0f),
                        LineChartDataPoint(9f, 0.0f),
                        LineChartDataPoint(10f, 0.0f),
                        LineChartDataPoint(11f, 0.0f),
                        LineChartDataPoint(12f, 0.0f),
                        LineChartDataPoint(13f, 0.0f),
                        LineChartDataPoint(14f, 0.0f),
                        LineChartDataPoint(15f, 0.0f),
                        LineChartDataPoint(16f, 0.0f),
                        LineChartDataPoint(17f, 0.0f),
                        LineChartDataPoint(18f, 0.0f),
                        LineChartDataPoint(19f, 0.0f),
                        LineChartDataPoint(20f, 0.0f),
                        LineChartDataPoint(21f, 0.0f),
                        LineChartDataPoint(22f, 0.0f),
                        LineChartDataPoint(23f, 0.0f),
                        LineChartDataPoint(24f, 0.0f),
                        LineChartDataPoint(25f, 0.0f),
                        LineChartDataPoint(26f, 0.0f),
                        LineChartDataPoint(27f, 0.0f),
                        LineChartDataPoint(28f, 0.0f),
                        LineChartDataPoint(29f, 0.0f),
                    ),
            ),
    )
}
