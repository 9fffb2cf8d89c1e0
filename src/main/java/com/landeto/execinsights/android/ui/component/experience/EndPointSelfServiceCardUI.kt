/*
 * Lays out the endpoint self-service card from values computed elsewhere. The bordered, clickable
 * card holds a header and a row. The left half of the row has totals for notifications sent and
 * users notified plus a legend, and the right half has a donut chart. The legend and the donut
 * read the same pieChartList and finalColorList. When isSubscribed is false, the content is faded
 * and blurred but the card stays clickable. An update indicator is overlaid at the bottom-end
 * while dataUpdateInProgress is true.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.DonutChart
import com.landeto.execinsights.android.ui.component.common.DonutChartLegend
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.networking.NavigationHeaderCard
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textLargeBold
import com.landeto.execinsights.data.response.EndpointSSEntriesModel
import com.landeto.execinsights.model.DonutItem

/**
 * Endpoint self service card: notifications sent and users notified (totalCount), and a donut of
 * the notifications by type. Without a subscription the content is faded and blurred.
 */
@Composable
fun EndPointSelfServiceCardUI(
    endPointSelfServiceFilteredList: List<EndpointSSEntriesModel>,
    finalColorList: State<List<Color>>,
    totalCount: Pair<Int, Int>,
    pieChartList: List<DonutItem>,
    dataUpdateInProgress: Boolean,
    onClick: () -> Unit,
    isSubscribed: Boolean = true,
) {
    // The outer Box lets the update indicator sit on top of the card at its bottom-end corner.
    Box {
        // The whole card is the click target, so onClick fires whether the user is subscribed or
        // not.
        Card(
            modifier = Modifier
                .addTestTag(stringResource(R.string.tag_end_point_self_services))
                .wrapContentHeight()
                .fillMaxWidth()
                .clickable { onClick() },
            border = BorderStroke(AppDimens.defaultDimens.mini, CustomColor.dimColor)
        ) {
            // Alpha and blur come after background and padding in the modifier chain, so the white
            // background stays opaque and only the padded content is faded to 20% and blurred.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(CustomColor.white)
                    .padding(AppDimens.defaultDimens.normal2)
                    .then(if (isSubscribed) Modifier else Modifier.alpha(0.2f).blur(AppDimens.defaultDimens.normal))
            ) {
                // The header is marked as supporting drill-down, and its tag is the same one the
                // donut chart below uses.
                NavigationHeaderCard(
                    title = stringResource(R.string.end_point_self_service),
                    icon = R.drawable.digital_experiance,
                    isDrillDownSupport = true,
                    tagIdentifier = stringResource(R.string.tag_epss)
                )
                // Two halves of equal weight (0.5 each): text and legend on the left, donut on the
                // right.
                Row(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.weight(.5f)) {
                        // totalCount.first is notifications sent and totalCount.second, on the
                        // next Text, is users notified; for example, Pair(12, 4) renders "12 " and
                        // "4 " followed by their localized suffixes.
                        Text(
                            text = "${totalCount.first} ${stringResource(R.string.notifications_sent)}",
                            modifier = Modifier.addTestTag(stringResource(R.string.tag_epss_notifications_sent)),
                            color = CustomColor.contrastTextColor,
                            style = textLargeBold
                        )
                        Text(
                            text = "${totalCount.second} ${stringResource(R.string.users_notified)}",
                            modifier = Modifier.addTestTag(stringResource(R.string.tag_epss_users_notified)),
                            color = CustomColor.contrastTextColor,
                            style = textLargeBold
                        )
                        // The legend receives a new mutable copy of the current colour list on
                        // each recomposition, built from the same State the donut reads.
                        DonutChartLegend(
                            data = pieChartList,
                            value = finalColorList.value.toMutableList(),
                            tagIdentifier = stringResource(R.string.tag_epss_donut_legend_item)
                        )
                    }
                    Box(modifier = Modifier.weight(.5f)) {
                        // The donut's own legend is turned off because the left column already
                        // draws one from the same data.
                        DonutChart(
                            donutChartData = pieChartList,
                            colors = finalColorList.value,
                            showLegend = false,
                            valueLabel = stringResource(R.string.notifications),
                            radius = Constant.DONUT_RADIUS,
                            donutWidth = Constant.DONUT_WIDTH,
                            tagIdentifier = stringResource(R.string.tag_epss)
                        )
                    }
                }
            }
        }
        // Placed after the Card inside the Box, so the indicator is drawn above the card content.
        Box(modifier = Modifier.align(Alignment.BottomEnd)) {
            // Shown only while dataUpdateInProgress is true; otherwise this Box has no content and
            // no size.
            if (dataUpdateInProgress) UpdateState()
        }
    }
}
