/*
 * Renders the contributing-factors panel for a risk category from a UI state. Loading shows a
 * shimmer list, success narrows the factors to the selected category and hands them to
 * TopContributingFactorsUI, and error shows a retry card. TopContributingFactorsUI draws a
 * heading, one FactorDetailCard per factor with dividers between them, and an outlined full-width
 * button; an empty list shows a no-data card instead. Card clicks and button presses pass straight
 * up through onClick and onExpand.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.model.risk.StageOfBreachContributingFactorDataModel
import com.landeto.execinsights.viewmodel.UIState

@Composable
fun TopContributingFactors(
    selectedTitle: String,
    contributingFactorDataState: UIState<List<StageOfBreachContributingFactorDataModel>>,
    retryAction: () -> Unit,
    onClick: (data: StageOfBreachContributingFactorDataModel) -> Unit,
    onExpand: () -> Unit
) {
    // Any state other than Loading, Success or Error renders nothing.
    when (contributingFactorDataState) {
        is UIState.Loading -> {
            ListShimmer(10)
        }

        is UIState.Success -> {
            val removeSuffix = stringResource(id = R.string.risk_suffix)
            // Only factors of the category named by the selected title, without its risk suffix
            val contributingFactorData = contributingFactorDataState.data.filter {
                // removeSuffix only strips the text when the title ends with a space plus the
                // resource suffix, and the match is exact and case-sensitive. For example, with a
                // suffix of "Risk", the title "Network Risk" keeps items whose catName is
                // "Network", while a title without the suffix must equal catName in full.
                it.catName == selectedTitle.removeSuffix(" $removeSuffix")
            }
            // If the filter leaves no items, TopContributingFactorsUI shows its no-data card
            // rather than an empty list.
            TopContributingFactorsUI(
                contributingFactorData,
                onClick = { factorDetail -> onClick(factorDetail) },
                onExpand = { onExpand() },
            )
        }

        is UIState.Error -> {
            // The error card fills the available space on a white background and is centered in
            // it.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(CustomColor.white),
                contentAlignment = Alignment.Center,
            ) {
                ErrorLoadingCard {
                    // Nothing here changes the state, so the caller must supply a new
                    // contributingFactorDataState for the retry to have a visible effect.
                    retryAction()
                }
            }
        }

        else -> Unit
    }
}

@Composable
fun TopContributingFactorsUI(
    contributingFactorData: List<StageOfBreachContributingFactorDataModel>,
    onClick: (data: StageOfBreachContributingFactorDataModel) -> Unit,
    onExpand: () -> Unit
) {
    Column(
        modifier =
            Modifier
                .background(CustomColor.white)
                .padding(AppDimens.defaultDimens.extraLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The heading is a fixed string resource, and the list is not cut to any length here, so
        // every filtered item is drawn.
        Text(text = stringResource(R.string.top_ten_contributing_factors), style = header1)
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        if (contributingFactorData.isNotEmpty()) {
            contributingFactorData.forEachIndexed { index, item ->
                FactorDetailCard(item.factorName, item.score, item.catName, item.severity) {
                    onClick(item)
                }
                // Dividers go only between items: with three items, indexes 0 and 1 each add one,
                // giving two dividers.
                if (index < contributingFactorData.size - 1) HorizontalDivider()
            }

            // The button appears only when there are items, and pressing it calls onExpand.
            Button(
                onClick = {
                    onExpand()
                },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall),
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = CustomColor.white,
                        contentColor = CustomColor.blue,
                    ),
                border =
                    BorderStroke(
                        width = AppDimens.defaultDimens.mini,
                        color = CustomColor.blue,
                    ),
            ) {
            }
        } else {
            // An empty list shows the no-filter-data card, and its retry handler does nothing.
            ErrorLoadingCard(errorCardData = Constant.NoDataError.NoFilterData) {
            }
        }
    }
}
