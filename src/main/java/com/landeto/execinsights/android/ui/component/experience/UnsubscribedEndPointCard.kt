/*
 * Draws a non-interactive endpoint self-service card from MockData.endpointSSList with a
 * subscription prompt stacked over it. The mock entries are given colors by position and become
 * donut slices. The totals shown are fixed values.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.utils.MockData

@Preview
@Composable
fun UnsubscribedEndPointCard() {
    Box(
        modifier = Modifier.addTestTag(
            stringResource(
                id = R.string.tag_unsubscribed_end_point_card
            )
        ),
        contentAlignment = Alignment.Center
    ) {
        val dataList = MockData.endpointSSList
        // Colors follow list position. The first three entries get sapphire, light blue and light
        // purple, and any later entry gets gray, so a five-item list ends with two grays.
        val colorList: List<Color> = dataList.mapIndexed { index, _ ->
            when (index) {
                0 -> CustomColor.sapphire
                1 -> CustomColor.trafficIncidentLightBlue
                2 -> CustomColor.trafficIncidentLightPurple
                else -> Color.Gray
            }
        }

        // The click handler is empty and isSubscribed is false, so the card only serves as a
        // backdrop. Each donut slice takes the entry's notification type and its count converted
        // with toInt.
        EndPointSelfServiceCardUI(
            onClick = {},
            endPointSelfServiceFilteredList = dataList,
            finalColorList = rememberUpdatedState(colorList),
            totalCount = Pair(274, 2),
            pieChartList = dataList.map { DonutItem(it.notificationType, it.notificationCount.toInt()) },
            dataUpdateInProgress = false,
            isSubscribed = false
        )
        // SubscriptionCard is drawn last inside the Box, so it sits on top of the card.
        SubscriptionCard()
    }
}
