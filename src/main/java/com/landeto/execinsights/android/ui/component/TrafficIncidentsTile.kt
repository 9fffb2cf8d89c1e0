/*
 * Renders the traffic-incidents tile from a UIState that holds donut chart items. It shows a
 * shimmer placeholder while loading, a retry card on error, or the populated card on success.
 * TrafficIncidentsTile picks the branch and passes the successful data, the day count and the
 * updating flag to TrafficIncidentsCard. That card lays out a title, a subtitle and the chart, and
 * shows an update indicator in its bottom-right corner while a refresh is running.
 */
package com.landeto.execinsights.android.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.TrafficIncidentsShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.viewmodel.UIState

/**
 * Maps each UIState branch to one composable; any other UIState subtype falls into the empty else
 * branch and renders nothing, so a new state needs its own branch here to appear on screen.
 */
@Composable
fun TrafficIncidentsTile(
    uiState: UIState<List<DonutItem>>,
    filterDays: Int,
    retryAction: () -> Unit
) {
    when (uiState) {
        is UIState.Loading -> {
            TrafficIncidentsShimmer()
        }
        is UIState.Error -> {
            // Tapping the error card only calls retryAction; the tile does not change state
            // itself, so the caller must move uiState to Loading or Success for the card to go
            // away.
            ErrorLoadingCard(
                title = stringResource(id = R.string.your_traffic_incidents),
                onClick = { retryAction() }
            )
        }
        is UIState.Success -> {
            // Success keeps showing its data while isUpdating is true, so the card stays visible
            // during a refresh rather than falling back to the shimmer.
            TrafficIncidentsCard(
                chartData = uiState.data,
                filterDays = filterDays,
                isUpdating = uiState.isUpdating
            )
        }

        else -> {}
    }

}

@Composable
fun TrafficIncidentsCard(chartData: List<DonutItem>, filterDays: Int, isUpdating: Boolean) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(PaddingValues(bottom = AppDimens.defaultDimens.extraSmall))
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .addTestTag(stringResource(id = R.string.tag_your_traffic_incident_network)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.your_traffic_incidents),
                    modifier = Modifier.addTestTag(stringResource(id = R.string.tag_your_traffic_incident_title)),
                    color = Color.Black,
                    style = header1
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.small))
                // filterDays fills the placeholder of thereAreIncidentsFromTheLast, so 7 puts 7
                // into that sentence; the text is read through LocalContext rather than
                // stringResource.
                Text(
                    text = LocalContext.current.getString(
                        R.string.thereAreIncidentsFromTheLast,
                        filterDays,
                    ),
                    modifier = Modifier.addTestTag(stringResource(id = R.string.tag_your_traffic_incident_subtitle)),
                    color = CustomColor.trafficInsightItemTitleColor,
                    fontSize = TextSize.normal,
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
                TrafficIncidentsChart(chartData = chartData)
            }

            // This Box is drawn over the column inside the outer Box, pinned to the bottom-end
            // corner, and stays empty when isUpdating is false.
            Box(modifier = Modifier.align(Alignment.BottomEnd)) {
                if (isUpdating) {
                    UpdateState()
                }
            }

        }

    }

}
