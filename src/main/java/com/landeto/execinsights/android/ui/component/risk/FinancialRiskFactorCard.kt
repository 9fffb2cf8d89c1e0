/*
 * Renders financial risk factors from a UI state. The public composable shows a shimmer
 * placeholder while loading and a retry sheet on error. An empty success list gets a no-data card,
 * and any other success list goes to a private overload of the same name. That overload lays out a
 * title and up to ten factor rows separated by dividers. While a refresh runs, it also pins an
 * update indicator to the bottom-end corner.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.risk.FinancialRiskFactorData
import com.landeto.execinsights.viewmodel.UIState

@Composable
fun FinancialRiskFactorCard(
    financialRiskFactorDataState: UIState<List<FinancialRiskFactorData>>,
    retryAction: () -> Unit
) {
    // Any state other than Loading, Error or Success falls to the else branch and draws nothing.
    when (financialRiskFactorDataState) {
        is UIState.Loading -> ListShimmer(count = 5)
        is UIState.Error -> ErrorLoadingSheet(onClick = { retryAction() })
        is UIState.Success -> {
            // An empty success list shows the no-data card under the same title instead of an
            // empty column.
            if (financialRiskFactorDataState.data.isEmpty()) {
                ErrorLoadingCard(
                    title = stringResource(R.string.top_10_contributing_factors_for_financial_risk),
                    errorCardData = Constant.NoDataError.NoDataCard
                )
            } else {
                // The named arguments list and isUpdating select the private overload, and
                // isUpdating passes through so the loaded rows stay visible during a refresh.
                FinancialRiskFactorCard(
                    list = financialRiskFactorDataState.data,
                    isUpdating = financialRiskFactorDataState.isUpdating
                )
            }
        }
        else -> {}
    }
}

@Composable
private fun FinancialRiskFactorCard(
    list: List<FinancialRiskFactorData>,
    isUpdating: Boolean
) {
    // Each row receives the same tag, and the title's tag is built from it, so all rows share one
    // identifier.
    val testTag = stringResource(R.string.tag_financial_risk_factor)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppDimens.defaultDimens.extraLarge2),
        contentAlignment = Alignment.TopStart
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(R.string.top_10_contributing_factors_for_financial_risk),
                modifier = Modifier.addTestTag(stringResource(R.string.tag_title, testTag)),
                color = CustomColor.contrastTextColor,
                style = header1
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge2))
            // Show at most the top 10 factors
            val count = minOf(10, list.size)
            // With 3 items, count is 3 and rows 0 to 2 are drawn; with 15 items, only indices 0 to
            // 9 are drawn.
            for (i in 0 until count) {
                // Rows have no arrow and an empty click handler, so they display data only.
                FactorDetailCard(
                    title = list[i].factorName,
                    score = list[i].score,
                    description = stringResource(R.string.financial_exposure, Utils.formatNumberToDollar(list[i].loss)),
                    severity = list[i].severity,
                    shouldShowArrow = false,
                    onClick = {},
                    tagIdentifier = testTag
                )
                // With count 3, dividers follow rows 0 and 1 only, never the last row.
                if (i < count - 1) {
                    HorizontalDivider()
                }
            }
        }
        // This child is aligned to BottomEnd inside the outer Box, so the indicator overlays the
        // list's corner instead of pushing content down.
        if (isUpdating) Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(AppDimens.defaultDimens.large)
        ) {
            UpdateState()
        }
    }
}
