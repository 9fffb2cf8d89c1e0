/*
 * Shows the detail screen for one advanced threat category: a header with a back arrow and a
 * tappable category title, then a body driven by the view model's threat line dataset. All data
 * comes from SecurityViewModel, including the selection index, the selected category pair, the
 * category list, the filter and the dataset. The fetch re-runs whenever the collected selection
 * index changes, and its result is rendered through threatLineDataset by ThreatDetailTitle.
 * ThreatDetailTitle picks loading, error or content by UIState. ThreatDetailView turns the chart
 * points into a total card, a line chart and a description looked up in a string array.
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.github.mikephil.charting.data.Entry
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.TrafficCard
import com.landeto.execinsights.android.ui.component.common.BottomSheet
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.NoDataErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.ListSingleItem
import com.landeto.execinsights.android.ui.component.common.linecharts.SingleLineChart
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.loading.YourInternetShimmerLoading
import com.landeto.execinsights.android.ui.component.totaltraffic.DateAndValueMarkerView
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.paragraph1
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.model.ThreatCategoryUsageData
import com.landeto.execinsights.viewmodel.SecurityViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel
import java.util.Locale

/**
 * Entry point of the screen. It needs only the NavController, for the back arrow, and takes every
 * piece of data from the Koin-supplied SecurityViewModel.
 */
@Composable
fun AdvancedThreatCategoryDetailScreen(
    navController: NavController,
) {
    val viewModel: SecurityViewModel = koinViewModel()
    // This sits in a LaunchedEffect, so it runs once per visit to this screen,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.collectAnalyticsForScreenView(screenName = "Advanced Threat Details Screen")
    }
    // Collected as state, so a new index recomposes the screen and restarts the index-keyed
    // LaunchedEffect below.
    val indexOfSelectedThreat by viewModel.threatSelectionIndex.collectAsState()
    // A pair whose first part is the category key sent to the fetch and used for the description
    // lookup, and whose second part is the title shown in the header and the no-data text.
    val selectedThreatCategory = viewModel.titleOfSelectedThreat
    var showBottomSheet by remember { mutableStateOf(false) }
    val topThreatCategoryData = viewModel.topThreatCategoryData.value
    // The filter is read at composition time and handed to both the index-keyed fetch and the
    // retry callback.
    val currentSelectedFilter = rememberUpdatedState(viewModel.currentSelectedFilter.value).value
    val threatLineDataset by viewModel.threatLineDataset.collectAsState()

    // Keyed on the index only, so it runs on first composition and again whenever the index
    // changes. It fetches with the filter and category key captured from that composition, so a
    // filter change alone does not restart it.
    LaunchedEffect(indexOfSelectedThreat) {
        viewModel.fetchAdvanceThreatsDetailsDataForCategory(
            currentSelectedFilter, selectedThreatCategory.first
        )
    }

    // The sheet lists topThreatCategoryData by each item's second field and marks the row whose
    // position equals the current index. Rows are matched by position, so the index must refer to
    // this same list.
    if (showBottomSheet) {
        BottomSheet(title = stringResource(id = R.string.threat_categories), onDismiss = {
            showBottomSheet = false
        }) {
            LazyColumn {
                // A row click passes that row's position to updateThreatSelectionIndex and closes
                // the sheet in the same step.
                itemsIndexed(topThreatCategoryData) { index, _ ->
                    ListSingleItem(title = topThreatCategoryData[index].second,
                        isSelected = index == indexOfSelectedThreat,
                        onItemClick = {
                            viewModel.updateThreatSelectionIndex(index)
                            showBottomSheet = false
                        })
                }
            }
        }
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .background(CustomColor.white), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.defaultDimens.large),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // On the back arrow, a NavHostController is popped through New Relic's
            // NavigationController wrapper, and any other NavController through its own
            // popBackStack.
            Image(painter = painterResource(id = R.drawable.arrow_back),
                contentDescription = stringResource(id = R.string.screenBackButton),
                modifier = Modifier.clickable(enabled = true, onClick = {
                    if (navController is NavHostController) {
                        NavigationController.popBackStack(navController)
                    } else {
                        navController.popBackStack()
                    }
                }))
            // weight(1f) gives the title area all the row width left after the back arrow.
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            ) {
                // The whole title-and-chevron row is the tap target that opens the category sheet.
                Row(
                    modifier = Modifier
                        .clickable(enabled = true, onClick = { showBottomSheet = true })
                        .wrapContentWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = selectedThreatCategory.second, style = header1)
                    Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
                    Image(
                        painter = painterResource(id = R.drawable.arrow_down),
                        contentDescription = stringResource(id = R.string.showThreatList)
                    )
                }

            }
        }
        // A thin light-grey rule separating the header from the body.
        Spacer(
            modifier = Modifier
                .background(Color.LightGray)
                .height(AppDimens.defaultDimens.mini)
                .fillMaxWidth()
        )
        // The trailing lambda is the retry action for the error sheet. It repeats the same fetch
        // as the LaunchedEffect, using the current filter and category key.
        ThreatDetailTitle(threatLineDataset, currentSelectedFilter, selectedThreatCategory) {
            viewModel.fetchAdvanceThreatsDetailsDataForCategory(
                currentSelectedFilter, selectedThreatCategory.first
            )
        }
    }
}

/**
 * Chooses the body from the dataset state: a shimmer while loading, a retry sheet on error and the
 * detail view on success. Any other UIState subtype draws nothing.
 */
@Composable
private fun ThreatDetailTitle(
    state: UIState<ThreatCategoryUsageData>,
    filterOption: FilterOption,
    selectedThreatCategory: Pair<String, String>,
    retryAction: () -> Unit,
) {
    when (state) {
        is UIState.Loading -> {
            YourInternetShimmerLoading()
        }

        is UIState.Error -> {
            ErrorLoadingSheet(
                onClick = { retryAction() }
            )
        }

        is UIState.Success -> {

            // isUpdating is passed through so the view can keep showing the previous data while
            // drawing the update indicator over it.
            ThreatDetailView(
                state.data,
                state.isUpdating,
                filterOption,
                selectedThreatCategory
            )
        }

        else -> {}
    }
}

/**
 * Renders one category's results, or a no-data sheet when the chart has no points.
 */
@Composable
private fun ThreatDetailView(
    usageData: ThreatCategoryUsageData,
    isUpdating: Boolean,
    filterOption: FilterOption,
    selectedThreatCategory: Pair<String, String>
) {
    // The array is re-read and the map rebuilt on each composition of this view.
    val threatList = stringArrayResource(R.array.threat_category_and_description)
    // Each entry is "category|description"
    val threatData = threatList.associate {
        val splitResult = it.split("|", limit = 2)
        val key = splitResult[0]
        val value = splitResult[1]
        key to value
    }
    // Chart points are copied into MPAndroidChart Entry objects. Whether this list is empty, and
    // nothing else, decides between the chart and the no-data sheet.
    val entries = usageData.chartData.map { Entry(it.x, it.y) }
    if (entries.isNotEmpty()) {
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = AppDimens.defaultDimens.large, end = AppDimens.defaultDimens.large),
            contentAlignment = Alignment.TopStart
        ) {
            Column {
                Row(
                    modifier = Modifier.padding(
                        top = AppDimens.defaultDimens.normal2,
                        end = AppDimens.defaultDimens.huge2
                    ), verticalAlignment = Alignment.Top
                ) {
                    // The total, percentage change and unit come straight from usageData, the
                    // numbers in their toString form.
                    TrafficCard(
                        value = usageData.totalAgg.toString(),
                        percentValue = usageData.percentageDifference.toString(),
                        base = usageData.unit,
                        title = stringResource(id = R.string.title_total_threats),
                        tagIdentifier = stringResource(id = R.string.total_threats)
                    )
                }

                Spacer(Modifier.height(AppDimens.defaultDimens.normal2))
                // Chart and marker share the million-value formatter, so axis and tooltip values
                // are formatted alike. The marker also receives the sum of all point y values as a
                // Double; for points with y of 2, 3 and 5 it gets 10.0.
                SingleLineChart(
                    option = filterOption,
                    shouldShowAxis = true,
                    viewHeight = 250f,
                    lineData = entries,
                    valueFormatter = ValueFormatterType.MILLION_VALUE_FORMATTER,
                    gradient = R.drawable.gradient_shap,
                    color = CustomColor.sapphire,
                    label = stringResource(id = R.string.title_total_threats),
                    markerView = DateAndValueMarkerView(
                        LocalContext.current,
                        R.layout.date_and_value_marker_view,
                        stringResource(id = R.string.total_threats),
                        ValueFormatterType.MILLION_VALUE_FORMATTER,
                        entries.sumOf { it.y.toDouble() },
                        true)
                )
                Spacer(Modifier.height(AppDimens.defaultDimens.large))
                Box(
                    modifier = Modifier.background(
                        CustomColor.trafficCardBackground,
                        RoundedCornerShape(AppDimens.defaultDimens.small)
                    )
                ) {
                    // The lookup key is the category key lowercased with Locale.ROOT, so keys in
                    // the string array must be lower case to match. With no match, the box shows
                    // empty text.
                    Text(
                        text = threatData[selectedThreatCategory.first.lowercase(Locale.ROOT)] ?: "",
                        modifier = Modifier.padding(AppDimens.defaultDimens.normal2),
                        color = CustomColor.stageBreachTitleTextColor,
                        style = paragraph1
                    )
                }
            }
            // align comes from the outer Box's scope and places the overlay at that Box's
            // bottom-end corner, on top of the content.
            val alignmentModifier = Modifier.align(Alignment.BottomEnd)
            Box(
                modifier = alignmentModifier
            ) {
                // The update indicator appears only while a success state is flagged as updating.
                if (isUpdating) {
                    UpdateState()
                }
            }
        }
    } else {
        // The no-data description is a format string from Constant.NoDataError.NoData with the
        // category's display title inserted.
        NoDataErrorLoadingSheet(
            errorDescription = stringResource(
                Constant.NoDataError.NoData.description,
                selectedThreatCategory.second
            ),
            noDataError = Constant.NoDataError.NoData
        )
    }
}
