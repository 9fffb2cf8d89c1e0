/*
 * Shows an organization traffic trend card that switches between a loading shimmer, an error card
 * with retry, and a chart with a summary sentence, depending on the incoming UIState. On success,
 * the card adds up the y values of each series and turns the sums into a display number and unit
 * with SharedUtils.convertBytesToUnit. It also maps each point to a chart Entry. In USERS mode it
 * draws a two-line chart; in any other mode it draws a single-line chart. The segmented switch's
 * actions call NetworkViewModel.changeOrganizationSwitch, while the card itself reads the current
 * mode only from its state parameter.
 */
package com.landeto.execinsights.android.ui.component.totaltraffic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.ApplicationTheme
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.MultilineDateMarkerView
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.linecharts.MultipleLineChart
import com.landeto.execinsights.android.ui.component.common.linecharts.SingleLineChart
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.loading.YourInternetShimmerLoading
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.paragraph1
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.constant.OrganizationSwitchState
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.utils.SharedUtils
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun OrganizationTrafficTrendTile(
    uiState: UIState<List<List<LineChartDataPoint>>>,
    option: FilterOption = FilterOption.LAST_7_DAYS,
    switchState: OrganizationSwitchState,
    retryAction: () -> Unit
) {
    // Any UIState subtype other than Loading, Error or Success falls into the empty else branch
    // and renders nothing.
    when (uiState) {
        is UIState.Loading -> {
            YourInternetShimmerLoading()
        }

        is UIState.Error -> {
            // Tapping the error card only invokes the caller's retryAction; this function does not
            // reload anything itself.
            ErrorLoadingCard(onClick = { retryAction() })
        }

        is UIState.Success -> {
            // isUpdating lets the card overlay an update indicator on top of data that is already
            // shown, rather than replacing it with the shimmer.
            OrganizationTrafficTrendCard(
                list = uiState.data,
                isUpdating = uiState.isUpdating,
                state = switchState,
                option = option
            )
        }

        else -> {}
    }
}

@Composable
internal fun OrganizationTrafficTrendCard(
    list: List<List<LineChartDataPoint>>,
    isUpdating: Boolean,
    state: OrganizationSwitchState,
    option: FilterOption
) {
    // Each Pair holds a number and a unit label from convertBytesToUnit. If a series is missing,
    // its pair keeps (0f, ""), so the text shows "0.0" with no unit.
    var thrput = Pair(0f, "")
    var nonUserPeak = Pair(0f, "")
    var totalThrput = Pair(0f, "")

    // In USERS mode, index 0 is the first (remote) series and index 1 the second (in-office)
    // series, in the same order as legends and totaltrafficChartColor.
    if (state == OrganizationSwitchState.USERS) {
        // The sum is declared outside the let block so it is still 0 when the first series is
        // absent, and the total below can still be computed.
        var thrputSum = 0f
        list.getOrNull(0)?.let { userList ->
            userList.forEach { thrputSum += it.y }
            // The float sum is truncated by toLong before conversion, so y values 1.5 and 2.7 sum
            // to 4.2 and are passed as 4.
            thrput = SharedUtils.convertBytesToUnit(thrputSum.toLong())
        }

        var nonUserThrputSum = 0f
        list.getOrNull(1)?.let { nonUserList ->
            nonUserList.forEach { nonUserThrputSum += it.y }
            nonUserPeak = SharedUtils.convertBytesToUnit(nonUserThrputSum.toLong())
        }

        // The total adds the raw float sums, not the converted pairs, so it can carry a different
        // unit than either part. For example, two parts shown in one unit can add up to a total
        // shown in a larger one.
        val totalThrputSum = thrputSum + nonUserThrputSum
        totalThrput = SharedUtils.convertBytesToUnit(totalThrputSum.toLong())
    } else {
        // Outside USERS mode only the first series is summed, and it fills totalThrput. With an
        // empty list, totalThrput stays (0f, "").
        list.getOrNull(0)?.let { nonUserList ->
            var nonUserThrputSum = 0f
            nonUserList.forEach { nonUserThrputSum += it.y }
            totalThrput = SharedUtils.convertBytesToUnit(nonUserThrputSum.toLong())
        }
    }

    // Every series becomes a list of Entry objects with the same x and y, keeping the outer order
    // so indexes still match colors and legends.
    val chartData = list.map { subList ->
        subList.map { dataPoint ->
            Entry(
                dataPoint.x,
                dataPoint.y
            )
        }
    }

    val totaltrafficChartColor =
        listOf(CustomColor.sapphire, CustomColor.darkGreen)

    val legends = listOf(
        stringResource(R.string.remote),
        stringResource(R.string.in_office)
    )

    Box(modifier = Modifier) {

        Column(
            modifier = Modifier.padding(
                start = AppDimens.defaultDimens.large,
                end = AppDimens.defaultDimens.large
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(
                modifier = Modifier
                    .height(AppDimens.defaultDimens.normal2)
                    .fillMaxWidth()
            )
            Text(
                text = stringResource(R.string.organization_traffic_trend),
                style = header1,
                color = Color.Black,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_traffic_process_org_title))
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

            // defaultEnableIndex uses state.ordinal, so the enum order (USERS, then NON_USER) must
            // match the order of switchButtonLabel, switchButtonAction and buttonTags.
            Box(modifier = Modifier.height(AppDimens.defaultDimens.huge)) {
                Switch(
                    buttonText = switchButtonLabel(),
                    buttonActions = switchButtonAction(),
                    defaultEnableIndex = state.ordinal,
                    buttonTag = buttonTags(),
                    tagIdentifier = stringResource(R.string.tag_traffic_process_org_segment_control)
                )
            }

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

            // The two-line chart receives chartData, colors and legends side by side and matches
            // them by index.
            if (state == OrganizationSwitchState.USERS) {
                MultipleLineChart(
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_traffic_process_org_graph)),
                    selectedOption = option,
                    shouldShowAxis = true,
                    viewHeight = 250f,
                    lineData = chartData,
                    lineColors = totaltrafficChartColor,
                    lineLabels = legends,
                    markerView = MultilineDateMarkerView(
                        LocalContext.current,
                        R.layout.multiline_marker_view,
                        legends,
                        totaltrafficChartColor
                    ),
                    valueFormatter = ValueFormatterType.GB_VALUE_FORMATTER,
                )
            } else {
                // If there is no first series, no chart is drawn, but the spacer and summary text
                // below still render.
                chartData.firstOrNull()?.let { userData ->
                    SingleLineChart(
                        modifier = Modifier.addTestTag(stringResource(R.string.tag_traffic_process_org_graph)),
                        option = option,
                        shouldShowAxis = true,
                        viewHeight = 250f,
                        lineData = userData,
                        valueFormatter = ValueFormatterType.GB_VALUE_FORMATTER,
                        gradient = R.drawable.gradient_shap,
                        color = CustomColor.sapphire,
                        label = stringResource(R.string.non_users),
                        markerView = SingleInfoMarkerView(LocalContext.current, R.layout.marker_view)
                    )
                }
            }

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))

            Box(
                modifier = Modifier.background(
                    color = CustomColor.trafficCardBackground,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.small)
                )
            ) {

                // The USERS string takes the total, option.days, then both parts. The other string
                // takes the total, the days, and the total again as its third argument.
                Text(
                    text = if (state == OrganizationSwitchState.USERS) stringResource(
                        R.string.traffic_org_text,
                        "${totalThrput.first}${totalThrput.second}",
                        option.days,
                        "${thrput.first}${thrput.second}",
                        "${nonUserPeak.first}${nonUserPeak.second}"
                    ) else stringResource(
                        R.string.traffic_org_nonuser_text,
                        "${totalThrput.first}${totalThrput.second}",
                        option.days,
                        "${totalThrput.first}${totalThrput.second}"
                    ),
                    style = paragraph1,
                    modifier = Modifier
                        .padding(AppDimens.defaultDimens.normal2)
                        .addTestTag(stringResource(R.string.tag_traffic_process_org_description_text)),
                )
            }
        }
        // This Box is aligned to the bottom end of the outer Box, so the update indicator overlays
        // the column's corner instead of adding height.
        Box(modifier = Modifier.align(Alignment.BottomEnd)) {
            if (isUpdating) {
                UpdateState()
            }
        }
    }
}

/**
 * Returns the switch labels in index order: users first, non-users second.
 */
@Composable
private fun switchButtonLabel(): List<String> {
    val buttonNames = listOf(
        stringResource(R.string.users),
        stringResource(R.string.non_users)
    )
    return buttonNames
}

@Composable
private fun switchButtonAction(): List<() -> Unit> {
    // koinViewModel resolves NetworkViewModel during composition, and the returned lambdas capture
    // that instance for later taps.
    val viewModel = koinViewModel<NetworkViewModel>()
    // Index 0 selects USERS and index 1 selects NON_USER, matching the label order and the ordinal
    // passed as defaultEnableIndex.
    return listOf(
        {
            viewModel.changeOrganizationSwitch(newValue = OrganizationSwitchState.USERS)
        },
        {
            viewModel.changeOrganizationSwitch(newValue = OrganizationSwitchState.NON_USER)
        }
    )
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun OrganizationTrendPreview() {
    ApplicationTheme {
    }
}

@Composable
private fun buttonTags(): List<String> {
    // Test tags are matched to switch buttons by index, so this order must stay in step with the
    // labels and actions.
    val buttonTags = listOf(
        stringResource(R.string.tag_traffic_process_org_user_tab),
        stringResource(R.string.tag_traffic_process_org_non_user_tab)
    )
    return buttonTags
}
