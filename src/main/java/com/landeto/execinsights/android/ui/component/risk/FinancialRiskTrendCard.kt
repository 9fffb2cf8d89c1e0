/*
 * Shows a financial-risk card whose look depends on a UIState. Loading shows a shimmer
 * placeholder. An error shows a card with a retry action. A success with at least one trend point
 * shows the full card; otherwise it shows a no-data card. The private card turns the trend points
 * into chart entries once, uses them for both the line chart and its tap marker, and draws an
 * update indicator over the content while a refresh runs.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.linecharts.SingleLineChart
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.common.loading.FinancialRiskShimmerLoading
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.totaltraffic.DateAndValueMarkerView
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.paragraph1
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.model.risk.FinancialRiskData
import com.landeto.execinsights.viewmodel.UIState

/**
 * UI component for the financial risk card in app view.
 */
@Composable
fun FinancialRiskTrendCard(
    financialRiskDataState: UIState<FinancialRiskData>,
    retryAction: () -> Unit,
) {
    // Any UIState subtype other than these three falls into the empty else branch, so nothing is
    // drawn.
    when (financialRiskDataState) {
        is UIState.Loading -> {
            FinancialRiskShimmerLoading()
        }

        is UIState.Error -> {
            // Tapping this card forwards to retryAction, so the caller decides how to reload.
            ErrorLoadingCard(
                title = stringResource(R.string.financial_risk),
                onClick = { retryAction() },
            )
        }

        is UIState.Success -> {
            // A null trend and an empty trend both go to the no-data card, because a chart needs
            // at least one point.
            if (!financialRiskDataState.data.riskTrend.isNullOrEmpty()) {
                // isUpdating is passed through so the data already loaded stays on screen while a
                // refresh is shown on top of it.
                FinancialRiskCard(financialRiskDataState.data, financialRiskDataState.isUpdating)
            } else {
                // No onClick is given here, unlike the error branch, so the no-data case offers no
                // retry.
                ErrorLoadingCard(
                    title = stringResource(R.string.financial_risk),
                    errorCardData = Constant.NoDataError.NoDataCard,
                )
            }
        }

        else -> {}
    }
}

/**
 * Lays out the title, two equal-width value cards, the trend chart and a description paragraph.
 * Every test tag is built from the same detail tag so that all children share one prefix.
 */
@Composable
private fun FinancialRiskCard(
    data: FinancialRiskData,
    isUpdating: Boolean,
) {
    val tag = stringResource(R.string.tag_financial_risk_detail)
    val chartTitle = stringResource(R.string.estimated_loss)

    // Each trend point maps directly to an Entry (x, y). The null fallback is only a guard,
    // because the caller has already rejected a null or empty trend.
    val team = data.riskTrend?.map { Entry(it.x, it.y) } ?: emptyList()
    // The marker gets the total of all y values. For example, points with y 2 and 3 give a total
    // of 5.0. It uses the same million formatter as the chart, so both show values in the same
    // format.
    val markerView =
        DateAndValueMarkerView(
            context = LocalContext.current,
            layoutResource = R.layout.date_and_value_marker_view,
            labelText = chartTitle,
            valueFormatter = ValueFormatterType.MILLION_VALUE_FORMATTER,
            totalYAxisValue = team.sumOf { it.y.toDouble() },
            showPercent = false,
        )
    // A Box is used instead of only the Column so the update indicator below can sit over the
    // content at the bottom-end corner.
    Box(
        modifier = Modifier.fillMaxWidth().padding(AppDimens.defaultDimens.extraLarge2),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                modifier = Modifier.addTestTag(stringResource(R.string.tag_title, tag)),
                text = stringResource(R.string.financial_risk),
                color = CustomColor.contrastTextColor,
                style = header1,
            )
            Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge2))
            // Each child gets weight 1f, so the row's width is split evenly. The second child's
            // start padding puts a gap between the two.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // The value is built by string concatenation, so an estimatedLoss of 12 shows as
                // "$12" with no further number formatting.
                FinancialRiskCard(
                    modifier = Modifier.weight(1f),
                    value = "$" + data.estimatedLoss,
                    title = stringResource(R.string.estimated_loss),
                    tagIdentifier = tag,
                )
                FinancialRiskCard(
                    modifier = Modifier.weight(1f).padding(start = AppDimens.defaultDimens.normal),
                    value = "$" + data.lossWithoutZs,
                    title = stringResource(R.string.est_loss_without_zs),
                    tagIdentifier = tag,
                )
            }
            Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge2))
            // The chart always uses a fixed height of 250 and the LAST_90_DAYS option, whatever
            // range the trend data covers.
            SingleLineChart(
                lineData = team,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_your_transaction_widget_graph, tag)),
                shouldShowAxis = true,
                label = chartTitle,
                viewHeight = 250f,
                option = FilterOption.LAST_90_DAYS,
                gradient = R.drawable.gradient_shap,
                color = CustomColor.sapphire,
                markerView = markerView,
                valueFormatter = ValueFormatterType.MILLION_VALUE_FORMATTER,
            )
            Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge2))
            Box(
                modifier =
                    Modifier
                        .background(
                            color = CustomColor.cardBackgroundColor,
                            shape = RoundedCornerShape(AppDimens.defaultDimens.small),
                        ),
                contentAlignment = Alignment.TopStart,
            ) {
                // Both loss values are placed into the financial_risk_text resource as format
                // arguments, in this order.
                Text(
                    modifier =
                        Modifier
                            .padding(AppDimens.defaultDimens.normal2)
                            .addTestTag(stringResource(R.string.tag_description, tag)),
                    text =
                        stringResource(
                            R.string.financial_risk_text,
                            data.estimatedLoss,
                            data.lossWithoutZs,
                        ),
                    style = paragraph1,
                )
            }
            Spacer(Modifier.height(AppDimens.defaultDimens.normal2).fillMaxWidth())
        }
        // This Box is declared after the Column, so it draws on top of it. It is added only while
        // isUpdating is true.
        if (isUpdating) {
            Box(
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(AppDimens.defaultDimens.large),
                contentAlignment = Alignment.TopStart,
            ) {
                UpdateState()
            }
        }
    }
}
