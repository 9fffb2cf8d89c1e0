/*
 * Renders a dashboard card of private app segments that are ranked in two lists, with a two-button
 * toggle that picks which list is shown. TopPrivateAppSegmentCard maps the UI state to a loading
 * shimmer, a retryable error card, or the populated card. The populated card stacks a title, a
 * description, the toggle and the segment rows. While a refresh runs it also overlays an updating
 * indicator at the bottom-right. The toggle actions and the row list both use ApplicationViewModel
 * from Koin, so the selected tab lives in that view model's state. The success data must hold at
 * least two inner lists, one per tab.
 */
package com.landeto.execinsights.android.ui.component.applications

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.SwitchButton
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.ProgressBarCardWithTitle
import com.landeto.execinsights.android.ui.component.common.ProgressBarStyle
import com.landeto.execinsights.android.ui.component.common.ProgressBarValues
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.screens.toggleActionTopPrivateAppSegmentScreen
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.model.TopPrivateAppSegmentDetailModel
import com.landeto.execinsights.utils.SharedUtils
import com.landeto.execinsights.viewmodel.ApplicationViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun TopPrivateAppSegmentCard(
    topPrivateAppSegmentDataUIState: UIState<List<List<TopPrivateAppSegmentDetailModel>>>,
    retryAction: () -> Unit,
) {
    // Any UIState subtype other than Loading, Error or Success falls to the empty else branch and
    // draws nothing.
    when (topPrivateAppSegmentDataUIState) {
        is UIState.Loading -> {
            ListShimmer(5)
        }

        is UIState.Error -> {
            // Retrying is left to the caller, which owns the reload logic for this section.
            ErrorLoadingCard(onClick = { retryAction() })
        }

        is UIState.Success -> {
            // isUpdating is passed through so that data already loaded stays on screen during a
            // refresh, with only a small indicator shown.
            TopPrivateAppSegmentCardUI(
                topPrivateAppSegmentEntries = topPrivateAppSegmentDataUIState.data,
                isUpdating = topPrivateAppSegmentDataUIState.isUpdating
            )
        }

        else -> {}
    }
}

@Composable
fun TopPrivateAppSegmentCardUI(topPrivateAppSegmentEntries: List<List<TopPrivateAppSegmentDetailModel>>, isUpdating: Boolean) {
    // The context and view model are handed to the toggle actions built below, which change the
    // selected tab that TopPrivateAppSegmentDetailUI observes.
    val context = LocalContext.current
    val appViewModel: ApplicationViewModel = koinViewModel()

    // Resolved once so it can be formatted into the title's test tag.
    val tagIdentifier = stringResource(R.string.tag_top_private_app)

    // The outer Box exists so the updating indicator can be aligned over the card's corner.
    Box(modifier = Modifier.fillMaxWidth()) {
        Card(
            modifier = Modifier.fillMaxWidth().addTestTag(stringResource(R.string.tag_top_private_app)),
            shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
            border = BorderStroke(AppDimens.defaultDimens.minor, CustomColor.dimColor),
        ) {
            Column(modifier = Modifier.background(Color.White).padding(AppDimens.defaultDimens.extraLarge)) {
                Text(
                    text = stringResource(R.string.top_private_app_segment),
                    modifier =
                        Modifier
                            .addTestTag(
                                stringResource(
                                    R.string.tag_title,
                                    tagIdentifier,
                                ),
                            ),
                    style = header1,
                    color = CustomColor.contrastTextColor,
                )
                Spacer(Modifier.height(AppDimens.defaultDimens.normal))
                Text(
                    text = stringResource(R.string.top_private_app_segment_description),
                    modifier =
                        Modifier.addTestTag(
                            stringResource(
                                R.string.tag_top_private_app_desc
                            )
                        ),
                    style = label,
                    color = CustomColor.lightContrastTextColor,
                )
                Spacer(Modifier.height(AppDimens.defaultDimens.normal))
                // A fixed height keeps the toggle the same size whatever the Switch measures
                // internally.
                Box(modifier = Modifier.height(AppDimens.defaultDimens.huge)) {
                    // buttonText, buttonActions and buttonTag are lists matched by position, so
                    // each must supply one entry per button of SwitchButton.Two, in the same
                    // order.
                    Switch(
                        button = SwitchButton.Two,
                        buttonText = applicationTabTitleList(),
                        buttonActions = toggleActionTopPrivateAppSegmentScreen(appViewModel, context, false),
                        buttonTag = toggleTopPrivateAppSegmentTag(),
                        tagIdentifier = stringResource(R.string.tag_top_private_app)
                    )
                }
                Spacer(Modifier.height(AppDimens.defaultDimens.normal))
                TopPrivateAppSegmentDetailUI(topPrivateAppSegmentEntries = topPrivateAppSegmentEntries)
            }
        }

        // It is declared after the Card inside the Box, so it draws on top of the card content.
        if (isUpdating) {
            Box(modifier = Modifier.align(Alignment.BottomEnd).padding(AppDimens.defaultDimens.large)) { UpdateState() }
        }
    }
}

/**
 * The tags are listed in the same order as the toggle buttons, traffic first and then users, so
 * each tag lands on the matching button.
 */
@Composable
private fun toggleTopPrivateAppSegmentTag() =
    listOf(
        stringResource(R.string.tag_top_private_app_traffic_tab),
        stringResource(R.string.tag_top_private_app_users_tab)
    )

@Composable
private fun TopPrivateAppSegmentDetailUI(topPrivateAppSegmentEntries: List<List<TopPrivateAppSegmentDetailModel>>) {
    val appViewModel: ApplicationViewModel = koinViewModel()

    // collectAsState makes this recompose whenever the selected tab changes. An ordinal of 0 picks
    // list 0, and any other ordinal picks list 1. A data list with fewer than two inner lists
    // throws an IndexOutOfBoundsException here.
    val selectedAppSegmentValues =
        if (appViewModel.topPrivateAppSegmentSelectedTab.collectAsState().value.ordinal == 0) {
            topPrivateAppSegmentEntries[0]
        } else {
            topPrivateAppSegmentEntries[1]
        }

    // An empty selection shows the no-data card, and the loop below then draws no rows.
    if (selectedAppSegmentValues.isEmpty()) ErrorLoadingCard(errorCardData = Constant.NoDataError.NoDataCard)
    selectedAppSegmentValues.forEachIndexed { index, appSegment ->

        Box(
            modifier =
                Modifier
                    .clickable(false, onClick = {
                        appViewModel.updateSegmentSelectionIndex(index)
                        appViewModel.collectAnalyticsEvent("application", "Top Private App Segment")
                    })
                    .fillMaxWidth(),
        ) {
            // The label comes from segmentId converted to title case with underscores removed.
            // value and percent drive the bar, drawn in non-bold text.
            ProgressBarCardWithTitle(
                progressBarValues =
                    ProgressBarValues(
                        text = SharedUtils.convertToTitleCaseAndRemoveUnderscore(appSegment.segmentId),
                        value = appSegment.value,
                        percent = appSegment.percent,
                    ),
                progressBarStyle =
                    ProgressBarStyle(
                        isTextStyleBold = false,
                    ),
                tagIdentifier = stringResource(R.string.tag_top_private_app_group),
            )
        }
        // Dividers go only between rows. For example, three rows get dividers after index 0 and
        // index 1, and none after index 2.
        if (index != (selectedAppSegmentValues.size - 1)) {
            HorizontalDivider()
        }
    }
}
