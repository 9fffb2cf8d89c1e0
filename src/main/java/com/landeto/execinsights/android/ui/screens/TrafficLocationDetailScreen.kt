/*
 * Shows traffic detail for one selected location. The header has a back arrow and a tappable title
 * that opens a bottom sheet of locations. The body follows the view model's line-dataset state:
 * shimmer while loading, an error screen with retry, or the detail view. The title, value,
 * percentage and previous volume come from NetworkViewModel getters that read the current
 * selection. The detail view turns each named series into chart entries and keeps one visibility
 * flag per series, which filters the chart's data, colours and labels. It adds a summary sentence
 * unless the percentage is exactly "0".
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavController
import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.MultilineDateMarkerView
import com.landeto.execinsights.android.ui.component.TrafficCard
import com.landeto.execinsights.android.ui.component.common.BottomSheet
import com.landeto.execinsights.android.ui.component.common.linecharts.MultipleLineChart
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.loading.YourInternetShimmerLoading
import com.landeto.execinsights.android.ui.component.risk.SelectionIcons
import com.landeto.execinsights.android.ui.component.risk.getSelectedIndices
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.paragraph1
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlin.Pair
import org.koin.androidx.compose.koinViewModel

@Composable
fun TrafficLocationDetailScreen(
    navController: NavController,
) {
    val viewModel: NetworkViewModel = koinViewModel()
    // Keyed on Unit, so the screen-view event is sent once each time this screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.collectAnalyticsForScreenView("Traffic Location Screen")
    }
    // Collecting the selection index as state makes a new pick in the sheet recompose the screen,
    // which re-runs the getters below.
    val selectedIndex = viewModel.trafficLocationSelectionIndex.collectAsState()
    // The networking page refetches the location list as this screen opens; reading its state here
    // recomposes the screen when the list is back, so the title and values below are not left empty.
    val trafficByLocationState = viewModel.trafficByLocationState.collectAsState().value
    // These are plain calls evaluated on each recomposition, not observed state. Their results
    // update only when some collected state above, such as the selection index or the location
    // list, triggers a recomposition.
    val trafficByLocationTitleList = viewModel.getTrafficByLocationTitleList()
    val titleOfSelectedTrafficLocation = viewModel.getTitleOfSelectedTrafficLocation()
    val valueOfSelectedTrafficLocation = viewModel.getValueOfSelectedTrafficLocation()
    val percentOfSelectedTrafficLocation = viewModel.getPercentOfSelectedTrafficLocation()
    val prevTrafficVolumeOfSelectedTrafficLocation = viewModel.getPrevTrafficVolumeOfSelectedTrafficLocation()
    // Remembered so the sheet's open flag survives recomposition. The title row sets it true,
    // dismissing the sheet sets it false, and LocationListContent also receives it.
    val showSheet = remember {
        mutableStateOf(false)
    }
    // The wrapper's value is read straight away, so filterOption is just the current value of
    // currentSelectedFilter at this composition.
    val filterOption = rememberUpdatedState(viewModel.currentSelectedFilter.value).value
    val trafficState = viewModel.trafficLocationLineDataset.collectAsState()
    if (showSheet.value) {
        BottomSheet(
            title = stringResource(R.string.location), onDismiss = {
                showSheet.value = false
            },
        ) {
            LazyColumn {
                // LocationListContent returns a function that is then invoked with this
                // LazyColumn's scope, so the items it declares are added to this list.
                LocationListContent(
                    locations = trafficByLocationTitleList,
                    selectedIndex = selectedIndex,
                    viewModel = viewModel,
                    showSheet = showSheet,
                )(this)
            }
        }
    }
    Column(
        modifier = Modifier.fillMaxSize().background(CustomColor.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(AppDimens.defaultDimens.large),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.arrow_back),
                contentDescription = stringResource(R.string.screenBackButton),
                modifier = Modifier.clickable {
                    // Leaves this screen by popping it off the navigation stack, returning to the
                    // previous destination.
                    navController.popBackStack()
                }.addTestTag(stringResource(R.string.tag_traffic_location_details_screen_back_button)),
            )
            Box(
                modifier = Modifier.fillMaxWidth().padding(start = AppDimens.defaultDimens.small, end = AppDimens.defaultDimens.small),
                contentAlignment = Alignment.Center,
            ) {
                Row(
                    modifier = Modifier.wrapContentWidth().clickable {
                        showSheet.value = true
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f, false) lets a long title shrink and ellipsize on one line without
                    // filling the row, so the arrow icon beside it stays visible.
                    Text(
                        text = titleOfSelectedTrafficLocation,
                        modifier = Modifier.weight(1f, false).addTestTag(stringResource(R.string.tag_traffic_location_details_selector_text)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = header1,
                    )
                    Spacer(modifier = Modifier.width(AppDimens.defaultDimens.extraSmall))
                    Image(
                        painter = painterResource(R.drawable.arrow_down),
                        contentDescription = stringResource(R.string.showTrafficLocationList),
                        modifier = Modifier.addTestTag(stringResource(R.string.tag_traffic_location_details_selector_arrow)),
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.mini).fillMaxWidth())
        TrafficLocationDetailTitle(
            uiState = trafficState.value,
            filterOption = filterOption,
            trafficVolume = valueOfSelectedTrafficLocation,
            trafficPercentage = percentOfSelectedTrafficLocation,
            prevTrafficVolumeGbMbPair = prevTrafficVolumeOfSelectedTrafficLocation,
            titleOfSelectedTrafficLocation = titleOfSelectedTrafficLocation,
        ) {
            // This trailing lambda is the retry action that the error screen calls; it asks the
            // view model to fetch the line data again.
            viewModel.fetchTrafficLocationLineData()
        }
    }
}

@Composable
private fun TrafficLocationDetailTitle(
    uiState: UIState<Map<String, List<LineChartDataPoint>>>,
    filterOption: FilterOption,
    trafficVolume: String,
    trafficPercentage: String,
    prevTrafficVolumeGbMbPair: Pair<Float, String>,
    titleOfSelectedTrafficLocation: String,
    retryAction: () -> Unit,
) {
    // Any UIState other than Loading, Error or Success falls to the empty else branch and draws
    // nothing below the header.
    when (uiState) {
        is UIState.Loading -> YourInternetShimmerLoading()
        is UIState.Error -> {
            val error = uiState.error
            // The error screen is given the selected location's title along with the retry
            // callback.
            Utils.UIErrorScreen(
                error,
                titleOfSelectedTrafficLocation,
                retryAction,
            )
        }
        is UIState.Success -> {
            val lineDataMap = uiState.data
            TrafficLocationDetailView(
                lineDataMap = lineDataMap,
                trafficVolume = trafficVolume,
                trafficPercentage = trafficPercentage,
                prevTrafficVolumeGbMbPair = prevTrafficVolumeGbMbPair,
                filterOption = filterOption,
                isUpdating = uiState.isUpdating,
            )
        }
        else -> {
        }
    }
}

@Composable
private fun TrafficLocationDetailView(
    lineDataMap: Map<String, List<LineChartDataPoint>>,
    isUpdating: Boolean,
    trafficVolume: String,
    trafficPercentage: String,
    prevTrafficVolumeGbMbPair: Pair<Float, String>,
    filterOption: FilterOption,
) {
    // Keys are series names and values become chart Entry lists. mapValues keeps the source map's
    // iteration order, so index i of lineDataList is the i-th key of lineDataMap.
    val lineData = lineDataMap.mapValues { (_, lineChartDataList) ->
        lineChartDataList.map { lineChartData ->
            Entry(lineChartData.x, lineChartData.y)
        }
    }
    val lineDataList = lineData.values.toList()
    val datasetSize = lineDataList.size
    val context = LocalContext.current
    // Starts with every series visible, e.g. three series gives [true, true, true]. Keying on
    // datasetSize resets the list when the count changes. Without that key, a stale shorter list
    // would be indexed past its end by the filterIndexed calls below.
    val selectedIndices = remember(datasetSize) { mutableStateOf(List(datasetSize) { true }) }
    val isMultipleSelectionEnabled = Utils.getChartSelectionState(size = datasetSize)
    val chartLabel = getChartLabel(datasets = lineDataMap.keys)
    val chartColor = getChartColors(datasetSize)
    // Rebuilt only when the labels or colours change. Both are lists compared by equality, so
    // recompositions with the same content reuse the same marker.
    val markerView =
        remember(chartLabel, chartColor) {
            MultilineDateMarkerView(
                context,
                R.layout.multiline_marker_view,
                labels = chartLabel,
                colors = chartColor,
                valueFormatter = ValueFormatterType.GB_VALUE_FORMATTER,
            )
        }
    // Re-runs whenever the visibility list or the marker instance changes. It pushes the visible
    // indices and the total series count to the marker.
    LaunchedEffect(selectedIndices.value, markerView) {
        markerView.setMarkerVisibility(getSelectedIndices(selectedIndices.value), datasetSize)
    }
    Box(
        modifier = Modifier.wrapContentSize().padding(start = AppDimens.defaultDimens.large, end = AppDimens.defaultDimens.large),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.padding(top = AppDimens.defaultDimens.normal2, end = AppDimens.defaultDimens.huge2),
                verticalAlignment = Alignment.Top,
            ) {
                TrafficCard(
                    trafficVolume,
                    trafficPercentage,
                    "",
                    stringResource(R.string.total_volume),
                    stringResource(R.string.tag_traffic_location_details_graph),
                )
            }
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2))
            // All three lists are filtered with the same flags so data, colour and label stay
            // aligned. For example, flags [true, false, true] pass series 0 and 2 with their own
            // colours and labels.
            MultipleLineChart(
                modifier = Modifier.addTestTag(stringResource(R.string.tag_traffic_location_details_graph_value)),
                selectedOption = filterOption,
                shouldShowAxis = true,
                viewHeight = 250f,
                lineData = lineDataList.filterIndexed { index, _ -> selectedIndices.value[index] },
                lineColors = chartColor.filterIndexed { index, _ -> selectedIndices.value[index] },
                lineLabels = chartLabel.filterIndexed { index, _ -> selectedIndices.value[index] },
                markerView = markerView,
                valueFormatter = ValueFormatterType.GB_VALUE_FORMATTER,
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge))
            // The full label and colour lists are passed with the flags, so hidden series still
            // get an icon the user can tap to show again.
            SelectionIcons(
                labels = chartLabel,
                colors = chartColor,
                selectedIndices = selectedIndices.value,
                unSelectedIcons = isMultipleSelectionEnabled,
            ) { index, isSelected ->
                // The first dataset can't be toggled
                if (index != 0) {
                    // A new list is built and assigned instead of editing the current one in
                    // place. Only assigning a different list value makes Compose see a change and
                    // recompose the chart.
                    val updatedList = selectedIndices.value.toMutableList()
                    updatedList[index] = isSelected
                    selectedIndices.value = updatedList
                }
            }
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
            // The check is a plain string comparison, so only exactly "0" hides the summary; "0.0"
            // or an empty string still shows it.
            if (trafficPercentage != "0") {
                Box(
                    modifier =
                    Modifier.background(
                        CustomColor.trafficCardBackground,
                        RoundedCornerShape(AppDimens.defaultDimens.small),
                    ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The format arguments are the volume, the filter's day count, the percentage
                    // with "%" appended, the previous volume, the day count again, and the trend
                    // word. The previous volume is the pair's float followed by its unit string,
                    // e.g. Pair(1.5f, "GB") gives "1.5GB".
                    Text(
                        text =
                        stringResource(
                            R.string.traffic_text,
                            trafficVolume,
                            filterOption.days,
                            "${trafficPercentage}%",
                            "${prevTrafficVolumeGbMbPair.first.toString()}${prevTrafficVolumeGbMbPair.second}",
                            filterOption.days,
                            getTrendState(trafficPercentage = trafficPercentage),
                        ),
                        modifier =
                        Modifier
                            .padding(AppDimens.defaultDimens.normal2)
                            .addTestTag(stringResource(R.string.tag_traffic_location_details_graph_text)),
                        color = CustomColor.stageBreachTitleTextColor,
                        style = paragraph1,
                    )
                }
            }
        }
        // Aligned to the outer Box's bottom end, so the updating indicator overlays the content
        // already shown while a refresh of existing data is in progress.
        Box(
            modifier = Modifier.align(Alignment.BottomEnd),
            contentAlignment = Alignment.TopStart,
        ) {
            // isUpdating comes from the Success state, so the indicator appears only over data
            // that is already displayed.
            if (isUpdating) {
                UpdateState()
            }
        }
    }
}

/**
 * Chooses the trend word from the sign of the percentage. "-3.2" gives decrease, while "5", "0" or
 * an empty string give increase. A non-empty string that isn't a number makes toFloat throw
 * NumberFormatException.
 */
@Composable
private fun getTrendState(trafficPercentage: String) =
    stringResource(
        if (trafficPercentage.isNotEmpty() && trafficPercentage.toFloat() < 0) {
            R.string.decrease
        } else {
            R.string.increase
        },
    )

@Composable
private fun getChartLabel(datasets: Set<String>): List<String> {
    // The known series keys and their localized labels are paired by position: GRE with gre,
    // IN-IPSEC with ipsec, and Z-TUNNEL_2.0 with z_tunnel_2_0. Utils.getChartLabel receives both
    // lists together with the actual dataset keys.
    val multipleDatasets = listOf("GRE", "IN-IPSEC", "Z-TUNNEL_2.0")
    val multipleDatasetLabel =
        listOf(
            stringResource(R.string.gre),
            stringResource(R.string.ipsec),
            stringResource(R.string.z_tunnel_2_0),
        )
    return Utils.getChartLabel(multipleDatasetLabel, multipleDatasets, datasets)
}

private fun getChartColors(datasetSize: Int): List<Color> {
    // Three fixed series colours, passed to Utils.getChartColors along with the number of series.
    val vendorsColor = listOf(CustomColor.sapphire, CustomColor.trafficIncidentLightBlue, CustomColor.trafficIncidentLightPurple)
    return Utils.getChartColors(vendorsColor, datasetSize)
}
