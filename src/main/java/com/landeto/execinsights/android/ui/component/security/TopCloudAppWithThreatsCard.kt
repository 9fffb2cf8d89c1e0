/*
 * Renders a card of top cloud applications with their threat counts from a UIState. The public
 * composable picks a loading shimmer, an error card with retry, or the data view. The private data
 * view draws the title, then one row per application with dividers between them, and overlays an
 * update indicator while a refresh runs. The tag identifier is threaded through to build test tags
 * for the widget, title and rows.
 */
package com.landeto.execinsights.android.ui.component.security

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.model.AppDetailModel
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ApplicationDetailView
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.model.security.TopCloudAppModel
import com.landeto.execinsights.viewmodel.UIState

@Composable
fun TopCloudAppWithThreatsCard(
    uiState: UIState<List<TopCloudAppModel>>,
    title: String,
    tagIdentifier: String,
    retryAction: () -> Unit
) {
    // Any UIState subtype other than Loading, Error or Success draws nothing.
    when (uiState) {
        is UIState.Loading -> ListShimmer(6)
        is UIState.Error -> ErrorLoadingCard(title = title, onClick = { retryAction() })
        is UIState.Success -> {
            // isUpdating and tagIdentifier are passed by position, so their order must stay in
            // step with the private function's parameter list.
            TopCloudAppsThreatsDataView(
                cloudThreats = uiState.data,
                title = title,
                uiState.isUpdating,
                tagIdentifier
            )
        }
        else -> {}
    }
}

@Composable
private fun TopCloudAppsThreatsDataView(
    cloudThreats: List<TopCloudAppModel>,
    title: String,
    isUpdating: Boolean,
    tagIdentifier: String
) {
    // The outer Box lets the update indicator sit on top of the column rather than being laid out
    // after it.
    Box {
        Column(
            Modifier
                .background(CustomColor.white)
                .padding(AppDimens.defaultDimens.extraLarge)
                .addTestTag(stringResource(R.string.tag_widget, tagIdentifier))
        ) {
            Text(
                title,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_description, tagIdentifier)),
                color = CustomColor.contrastTextColor,
                style = header1,
            )

            Spacer(Modifier.height(AppDimens.defaultDimens.large))

            // A successful but empty list keeps the title and shows a no-data card in place of
            // rows.
            if (cloudThreats.isEmpty()) {
                ErrorLoadingCard(errorCardData = Constant.NoDataError.NoDataCard)
            } else {
                cloudThreats.forEachIndexed { index, cloudThreat ->
                    Box(
                        modifier = Modifier.padding(AppDimens.defaultDimens.extraLarge)
                    ) {
                        // Every row reuses the same tagIdentifier, so rows are not told apart by
                        // their tags.
                        ApplicationDetailView(
                            AppDetailModel(cloudThreat.application, cloudThreat.threatsCount),
                            tagIdentifier
                        )
                    }
                    Spacer(Modifier.height(AppDimens.defaultDimens.normal))
                    // A divider follows every row but the last; with three apps, dividers appear
                    // after index 0 and 1 only.
                    if (index != cloudThreats.size - 1) {
                        HorizontalDivider()
                    }
                }
            }
        }
        // Drawn after the column, so the indicator renders above it at the bottom-end corner.
        if (isUpdating) {
            Box(modifier = Modifier.align(Alignment.BottomEnd)) {
                UpdateState()
            }
        }
    }
}
