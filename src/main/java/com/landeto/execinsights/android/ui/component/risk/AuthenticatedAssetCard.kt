/*
 * Renders the authenticated-assets section of a risk screen from a UI state that wraps a list of
 * AuthenticatedAssetsModel. AuthenticatedAssetCard picks what to show for each state: a five-row
 * shimmer while loading, an error card with retry, a no-data card for an empty list, or the full
 * list view. AuthenticatedAssetsView lays out a title, a summary line and one card that holds
 * every asset row. It overlays an update indicator while a refresh runs. AuthenticateItemBox draws
 * each row as a titled progress bar, with a divider below it.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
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
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.model.risk.AuthenticatedAssetsModel
import com.landeto.execinsights.viewmodel.UIState

@Composable
fun AuthenticatedAssetCard(uiState: UIState<List<AuthenticatedAssetsModel>>, retryAction: () -> Unit) {
    // Any UIState subtype not matched here falls to the else branch and renders nothing.
    when (uiState) {
        is UIState.Loading -> ListShimmer(5)

        is UIState.Error -> {
            // The retry callback is wrapped in a lambda, so the click handler invokes retryAction
            // only when the user taps.
            ErrorLoadingCard(stringResource(id = R.string.authenticated_assets), onClick = { retryAction() })
        }

        is UIState.Success -> {
            // A successful load with an empty list is shown through the error card with the
            // no-data content, and no retry action is given.
            if (uiState.data.isEmpty()) {
                ErrorLoadingCard(
                    stringResource(id = R.string.authenticated_assets),
                    errorCardData = Constant.NoDataError.NoDataCard,
                )
            } else {
                // Passing isUpdating lets the loaded rows stay on screen while the refresh
                // indicator is drawn over them.
                AuthenticatedAssetsView(uiState.data, uiState.isUpdating)
            }
        }

        else -> {}
    }
}

@Composable
fun AuthenticatedAssetsView(assets: List<AuthenticatedAssetsModel>, isUpdating: Boolean) {
    // The outer Box stacks its children, so the indicator box can be aligned over the column's
    // bottom-right corner.
    Box {
        // Bottom padding is left out here; the card below supplies a small bottom padding of its
        // own.
        Column(modifier = Modifier.padding(start = AppDimens.defaultDimens.extraLarge, top = AppDimens.defaultDimens.extraLarge, end = AppDimens.defaultDimens.extraLarge)) {
            Text(
                text = stringResource(id = R.string.authenticated_assets),
                modifier = Modifier.addTestTag(stringResource(R.string.tag_authenticated_assets_title)),
                color = CustomColor.contrastTextColor,
                style = header1,
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
            Text(
                text = stringResource(id = R.string.authenticated_assets_summery),
                modifier = Modifier.addTestTag(stringResource(id = R.string.tag_authenticated_assets_summery)),
                color = CustomColor.lightContrastTextColor,
                style = label,
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

            Card(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(bottom = AppDimens.defaultDimens.small)),
            ) {
                Column(
                    modifier =
                    Modifier
                        .addTestTag(stringResource(id = R.string.tag_traffic_by_location))
                        .background(CustomColor.white),
                ) {
                    // isLastItem suppresses the divider on the final row. With three assets,
                    // lastIndex is 2, so rows 0 and 1 get a divider and row 2 does not.
                    assets.forEachIndexed { index, model ->
                        AuthenticateItemBox(
                            index = index,
                            isLastItem = index == assets.lastIndex,
                            model = model,
                        )
                    }
                }
            }
        }
        // This box is composed even when not updating and then stays empty, so UpdateState only
        // appears while isUpdating is true.
        Box(modifier = Modifier.align(Alignment.BottomEnd)) {
            if (isUpdating) {
                UpdateState()
            }
        }
    }
}

@Composable
private fun AuthenticateItemBox(
    index: Int,
    isLastItem: Boolean,
    model: AuthenticatedAssetsModel,
) {
    Box(
        modifier =
        Modifier
            .fillMaxWidth()
            .drawBehind {
                // Divider line along the bottom edge of every item except the last
                if (!isLastItem) {
                    // The draw scope works in pixels, so the dimension is converted with toPx
                    // before it is used as the stroke width.
                    val thickness = AppDimens.defaultDimens.mini.toPx()
                    // The line runs from x = 0 to the full width at y = size.height, along the
                    // row's bottom edge.
                    drawLine(
                        color = CustomColor.stageBreachSliderDimColor,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                        strokeWidth = thickness,
                    )
                }
            },
    ) {
        // Each row receives its index, the model's title, value and percent, non-bold text, and
        // the same collection test tag.
        ProgressBarCardWithTitle(
            index,
            ProgressBarValues(text = model.title, value = model.value, percent = model.percent),
            ProgressBarStyle(isTextStyleBold = false),
            stringResource(R.string.tag_authenticated_assets_collection),
        )
    }
}
