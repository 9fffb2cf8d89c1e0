/*
 * Renders a clickable card that summarizes how application counts split across user groups,
 * choosing what to show from a UI state. The entry composable switches on that state: loading
 * shows five shimmer rows, an error shows a retry card, success passes the list and its updating
 * flag to the UI composable, and any other state renders nothing. The UI composable sums appCount
 * over the entries once and shows that total both inside the title and as a large figure. It then
 * passes the same list to the step bar and to the segment items, and overlays an update indicator
 * while a refresh is running.
 */
package com.landeto.execinsights.android.ui.component.applications

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.AppSegmentItem
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.linecharts.LineStepProgressBar
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textHugeBoldHugeStyle
import com.landeto.execinsights.data.response.ApplicationResponse
import com.landeto.execinsights.utils.SharedUtils
import com.landeto.execinsights.viewmodel.UIState

@Composable
fun TopAppSegmentByUserCard(
    topAppSegmentByUserDataUIState: UIState<List<ApplicationResponse>>,
    onClick: () -> Unit,
    retryAction: () -> Unit
) {
    // Matching on the state type picks exactly one view, so the card is empty for any state other
    // than these three.
    when (topAppSegmentByUserDataUIState) {
        is UIState.Loading -> {
            // The placeholder always shows five rows, whatever size the loaded list later turns
            // out to be.
            ListShimmer(count = 5)
        }
        is UIState.Success -> {
            // Data from a successful load stays on screen during a refresh, and the isUpdating
            // flag only adds the overlay instead of returning to the shimmer.
            TopAppSegmentByUserCardUI(topAppSegmentByUserDataUIState.data, topAppSegmentByUserDataUIState.isUpdating, onClick = onClick)
        }
        is UIState.Error -> {
            // The retry card is given a new lambda that calls retryAction, so the caller decides
            // how to reload.
            ErrorLoadingCard(onClick = { retryAction() })
        }
        else -> {
            // Other states show nothing
        }
    }
}

@Composable
fun TopAppSegmentByUserCardUI(topAppSegmentEntries: List<ApplicationResponse>, isUpdating: Boolean, onClick: () -> Unit) {
    // An empty list gives a total of 0. For example, entries with appCount 120, 30 and 50 give
    // 200, which is converted to Float and formatted by SharedUtils.
    val total = topAppSegmentEntries.sumOf { it.appCount }
    // This tag is the base for the title and subtext test tags below, so tests can find each part
    // of this card.
    val tagIdentifier = stringResource(R.string.tag_top_10_app)
    // The outer Box exists so the update indicator can be aligned over the card's corner.
    Box(modifier = Modifier.fillMaxWidth()) {
        // The whole card surface takes the click, not just the text inside it.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = true, onClick = { onClick() })
                .addTestTag(tagIdentifier),
            shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
            border = BorderStroke(AppDimens.defaultDimens.minor, CustomColor.dimColor),
        ) {
            Column(
                modifier = Modifier
                    .background(color = Color.White)
                    .padding(AppDimens.defaultDimens.extraLarge),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(
                        R.string.top_app_segment_by_user_title,
                        SharedUtils.formatNumberToMetricString(total.toFloat())
                    ),
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_title, tagIdentifier)),
                    color = CustomColor.contrastTextColor,
                    style = header1,
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
                // This repeats the same formatted total as the title, shown larger in a lighter
                // color.
                Text(
                    text = SharedUtils.formatNumberToMetricString(total.toFloat()),
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_top_10_app_aggregate)),
                    color = CustomColor.lightContrastTextColor,
                    style = textHugeBoldHugeStyle,
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
                Text(
                    text = stringResource(R.string.user_groups),
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_subtext, tagIdentifier)),
                    color = CustomColor.lightContrastTextColor,
                    style = label,
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2))
                LineStepProgressBar(
                    barHeight = AppDimens.defaultDimens.large2,
                    topAppSegmentEntries,
                    tagIdentifier = stringResource(R.string.tag_top_10_app_line_graph),
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
                AppSegmentItem(topAppSegmentEntries, stringResource(R.string.tag_top_10_app_label))
            }
        }

        // Refresh indicator shown over the card while new data loads
        if (isUpdating) {
            // The indicator is declared after the Card, so it is drawn on top of it at the
            // bottom-end corner.
            Box(
                modifier = Modifier.align(Alignment.BottomEnd)
            ) {
                UpdateState()
            }
        }
    }
}
