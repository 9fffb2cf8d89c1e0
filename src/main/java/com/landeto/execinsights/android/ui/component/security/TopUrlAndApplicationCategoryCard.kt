/*
 * Renders a card listing top categories with a count and percent bar per entry, driven by a
 * UIState of TopCategoryModel items. The public composable chooses among shimmer, retry card and
 * data view by state. Only success data reaches the private view, which draws a title, then rows
 * or a no-data card, and overlays an updating indicator.
 */
package com.landeto.execinsights.android.ui.component.security

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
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
import com.landeto.execinsights.android.ui.component.common.ProgressBarCardWithTitle
import com.landeto.execinsights.android.ui.component.common.ProgressBarStyle
import com.landeto.execinsights.android.ui.component.common.ProgressBarValues
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.model.security.TopCategoryModel
import com.landeto.execinsights.viewmodel.UIState

@Composable
fun TopUrlAndApplicationCategoryCard(
    uiState: UIState<List<TopCategoryModel>>,
    title: String,
    tagIdentifier: String,
    retryAction: () -> Unit
) {
    // Loading shows a five-row shimmer, Error shows a card whose click runs retryAction, and
    // Success passes its data and isUpdating flag on. Any other UIState subtype falls to else and
    // draws nothing.
    when (uiState) {
        is UIState.Loading -> ListShimmer(5)

        is UIState.Error -> ErrorLoadingCard(title = title, onClick = { retryAction() })

        is UIState.Success -> TopUrlCategoryDataView(uiState.data, title, uiState.isUpdating, tagIdentifier)
        else -> Unit
    }
}

@Composable
private fun TopUrlCategoryDataView(
    categoryThreats: List<TopCategoryModel>,
    title: String,
    isUpdating: Boolean,
    tagIdentifier: String
) {
    // The outer Box lets the updating indicator sit on top of the column's bottom-end corner
    // instead of adding height below it.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // The test tag is formatted from the tag_widget string with tagIdentifier, so each card
        // instance can be found separately in UI tests.
        Column(modifier = Modifier
            .background(CustomColor.white)
            .padding(AppDimens.defaultDimens.extraLarge)
            .addTestTag(stringResource(R.string.tag_widget, tagIdentifier)),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = title, modifier = Modifier.addTestTag(stringResource(R.string.tag_description, tagIdentifier)), color = CustomColor.contrastTextColor, style = header1)

            Spacer(Modifier.height(AppDimens.defaultDimens.large))

            // An empty Success list still shows the title, followed by the shared no-data card in
            // place of rows.
            if (categoryThreats.isEmpty()) {
                ErrorLoadingCard(errorCardData = Constant.NoDataError.NoDataCard)
            } else {
                categoryThreats.forEachIndexed { index, model ->
                    ProgressBarCardWithTitle(
                        progressBarValues = ProgressBarValues(
                            text = model.title,
                            value = model.threatsCount,
                            percent = model.percent
                        ),
                        progressBarStyle = ProgressBarStyle(isArrowRequired = false),
                        tagIdentifier = tagIdentifier
                    )
                    // Dividers go only between rows: with three items, dividers follow indexes 0
                    // and 1 but not 2.
                    if (index != categoryThreats.size - 1) {
                        HorizontalDivider()
                    }
                }
            }
        }

        // While isUpdating is true, the current rows stay visible and UpdateState is drawn over
        // them.
        if (isUpdating) {
            Box(modifier = Modifier.align(Alignment.BottomEnd)) {
                UpdateState()
            }
        }
    }
}
