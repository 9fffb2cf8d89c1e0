/*
 * Shows the drill-down for one top application category: a header with a back arrow and a category
 * picker, a traffic/users toggle, and the category's data panel. The selection state lives in
 * ApplicationViewModel flows. The bottom sheet writes the category index and the toggle writes the
 * tab state. A keyed effect then refetches, and the result comes back through
 * topApplicationCategoryTrafficData into a loading/error/success switch. On success the panel
 * shows total volume with its percent change, a 14-day line chart and a divided list of
 * application tiles, all tagged with test tags built from string resources.
 */
package com.landeto.execinsights.android.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.compose.material3.HorizontalDivider
import com.github.mikephil.charting.data.Entry
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.SwitchButton
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.android.ui.component.TrafficCard
import com.landeto.execinsights.android.ui.component.applications.ApplicationDetailTile
import com.landeto.execinsights.android.ui.component.applications.applicationTabTitleList
import com.landeto.execinsights.android.ui.component.common.BottomSheet
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.ListSingleItem
import com.landeto.execinsights.android.ui.component.common.linecharts.SingleLineChart
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.common.loading.DrillDownShimmer
import com.landeto.execinsights.android.ui.component.totaltraffic.DateAndValueMarkerView
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textXXLargeBoldStyle
import com.landeto.execinsights.constant.ApplicationCategoryTabViewState
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.model.TopApplicationData
import com.landeto.execinsights.utils.SharedUtils
import com.landeto.execinsights.viewmodel.ApplicationViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun TopApplicationDetailsScreen(
    navController: NavController,
) {
    // Koin supplies the view model, so the same instance and its flows are kept across
    // recompositions of this screen.
    val viewModel: ApplicationViewModel = koinViewModel()
    // Held with remember rather than rememberSaveable, so the sheet's open state survives
    // recomposition but is lost when the activity is recreated.
    var showSheet by remember { mutableStateOf(false) }
    // Collected as state so a new category index recomposes the header title and restarts the
    // fetch effect below.
    val selectedIndex by viewModel.topApplicationCategorySelectedIndex.collectAsState()
    val list = viewModel.topApplicationCategoryList.value
    val titleOfSelectedCategory = viewModel.getTitleOfSelectedCategory()
    val selectedTab by viewModel.topApplicationCategorySelectedTab.collectAsState()
    val data by viewModel.topApplicationCategoryTrafficData.collectAsState()
    val context = LocalContext.current
    // Resolved once per composition and reused both as a collection tag and as each sheet row's
    // identifier, so the tags stay consistent.
    val tagTopAppDropDownCollection = stringResource(R.string.tag_top_app_drop_down)
    val tagTopAppDropDownList = stringResource(R.string.tag_top_app_dd)

    // Keyed on Unit, so the screen-view analytics event runs once when the screen enters
    // composition and not on later recompositions.
    LaunchedEffect(Unit) {
        viewModel.collectAnalyticsForScreenView("Top Application Category Screen")
    }

    // The effect restarts on first composition and whenever either key changes. For example,
    // tapping the third category calls updateCategorySelectionIndex(2), selectedIndex emits 2, the
    // previous coroutine is cancelled and the fetch runs again for the new selection.
    LaunchedEffect(selectedIndex, selectedTab) {
        viewModel.fetchTopApplicationCategoryData()
    }

    // The sheet is composed only while showSheet is true. Both dismissing it and picking a row set
    // the flag back to false.
    if (showSheet) {
        BottomSheet(
            title = stringResource(R.string.categories),
            onDismiss = { showSheet = false },
        ) {
            LazyColumn(Modifier.addTestTag(stringResource(R.string.tag_collection,tagTopAppDropDownCollection))) {
                // Rows are matched to the selection by position, not by name, so the highlighted
                // row is the one whose index equals selectedIndex.
                itemsIndexed(list) { index, category ->
                    ListSingleItem(
                        index,
                        title = SharedUtils.convertToTitleCaseAndRemoveUnderscore(category),
                        isSelected = index == selectedIndex,
                        tagIdentifier = tagTopAppDropDownCollection,
                    ) {
                        // The sheet only records the new index here. The data reload comes from
                        // the LaunchedEffect reacting to the changed selectedIndex.
                        viewModel.updateCategorySelectionIndex(index)
                        showSheet = false
                    }
                }
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.defaultDimens.large),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Image(
                painter = painterResource(R.drawable.arrow_back),
                contentDescription = stringResource(R.string.screenBackButton),
                modifier = Modifier
                    .clickable { if(navController is NavHostController) NavigationController.popBackStack(navController) else navController.popBackStack() },
            )
            // weight(1f) lets the title area take all the width left after the back arrow.
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(vertical = AppDimens.defaultDimens.large),
                contentAlignment = Alignment.TopStart
            ) {
                // The whole row, title and down arrow together, is the tap target that opens the
                // category sheet.
                Row(
                    modifier = Modifier
                        .clickable { showSheet = true }
                        .wrapContentWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {

                    Text(
                        text = SharedUtils.convertToTitleCaseAndRemoveUnderscore(titleOfSelectedCategory),
                        modifier = Modifier
                            .addTestTag(stringResource(R.string.tag_top_app_drop_down_text)),
                        style = textXXLargeBoldStyle
                    )
                    Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
                    Image(
                        painter = painterResource(R.drawable.arrow_down),
                        contentDescription = stringResource(R.string.showApplicationCategoryList),
                    )
                }
            }
        }
        Box(
            modifier = Modifier
                .height(AppDimens.defaultDimens.huge)
                .padding(start = AppDimens.defaultDimens.large, end = AppDimens.defaultDimens.large)
        ) {
            // Switch receives parallel lists: tab titles, click actions and test tags. The actions
            // and tags here are both ordered traffic first, then users, so entry i of each list
            // belongs to the same tab.
            Switch(
                SwitchButton.Two,
                applicationTabTitleList(),
                toggleActionTopApplicationCategoryScreen(viewModel, context),
                0,
                toggleTagTopAppCategorySwitch(),
                false,
                tagTopAppDropDownList
            )
        }

        // Retry reruns the same fetch, which reads the current selection from the view model, so
        // it reloads whatever category and tab are active.
        ApplicationCategoryDetail(data) {
            viewModel.fetchTopApplicationCategoryData()
        }

    }

}

/**
 * Returns the toggle's test tags as traffic then users. This order must stay aligned with
 * toggleActionTopApplicationCategoryScreen.
 */
@Composable
fun toggleTagTopAppCategorySwitch(): List<String> {
    return listOf(
        stringResource(R.string.tag_top_app_dd_traffic_tab),
        stringResource(R.string.tag_top_app_dd_users_tab)
    )
}

@Composable
private fun ApplicationCategoryDetail(
    state: UIState<TopApplicationData>,
    retryAction: () -> Unit,
) {
    // Maps each fetch state to its view. Loading shows a shimmer, Error shows a card whose tap
    // calls retryAction, and Success renders the data. Any other state renders nothing.
    when (state) {
        is UIState.Loading -> {
            DrillDownShimmer()
        }

        is UIState.Error -> {
            ErrorLoadingCard(
                onClick = { retryAction() }
            )
        }

        is UIState.Success -> {
            ApplicationCategoryDetailUI(state.data)
        }

        else -> {

        }
    }
}

/**
 * Renders a successful result top to bottom: the volume card, the line chart, then the application
 * list.
 */
@Composable
fun ApplicationCategoryDetailUI(data: TopApplicationData) {
    val tagTopAppDropDownList = stringResource(R.string.tag_top_app_dd)

    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(start = AppDimens.defaultDimens.large, end = AppDimens.defaultDimens.large),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
            // Converts each chart point into the charting library's Entry with the same x and y.
            // This mapping is redone on every recomposition of this block.
            val entries = data.chartData.map { item ->
                Entry(item.x, item.y)
            }

            // Values go through plain toString with no formatting, so the card shows whatever
            // those types print, with data.unit passed separately as the base.
            TrafficCard(
                value = data.totalVolume.toString(),
                percentValue = data.percentageDifference.toString(),
                base = data.unit,
                title = stringResource(R.string.total_volume),
                stringResource(R.string.tag_top_app_dd)
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
            // The chart is fixed to the last-14-days option and the GB value formatter. The marker
            // view below uses the same formatter, so tapped values read the same as the axis.
            SingleLineChart(
                modifier = Modifier.addTestTag(stringResource(R.string.tag_graph, tagTopAppDropDownList)),

                option = FilterOption.LAST_14_DAYS,
                shouldShowAxis = true,
                viewHeight = 250f,
                lineData = entries,
                valueFormatter = ValueFormatterType.GB_VALUE_FORMATTER,
                gradient = R.drawable.gradient_shap,
                label = stringResource(R.string.volume),
                color = CustomColor.sapphire,
                markerView = DateAndValueMarkerView(
                    context = LocalContext.current,
                    layoutResource = R.layout.date_and_value_marker_view,
                    labelText = stringResource(R.string.volume),
                    valueFormatter = ValueFormatterType.GB_VALUE_FORMATTER
                ),
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.huge))
            val listOfApps = data.applicationData
            // Rows are created by count and read by index, so each ApplicationDetailTile gets its
            // position along with its item.
            LazyColumn(Modifier.addTestTag(stringResource(R.string.tag_collection, tagTopAppDropDownList))) {
                items(listOfApps.size) { index ->
                    ApplicationDetailTile(
                        applicationDetail = listOfApps[index],
                        index = index
                    )
                    // Dividers go only between rows. With three apps, dividers follow indexes 0
                    // and 1 but not 2. An empty list draws no rows and no dividers.
                    if (index != listOfApps.size - 1)
                        HorizontalDivider()
                }

            }
        }
    }
}


/**
 * Builds the toggle's click actions as traffic at index 0 and users at index 1. The users action
 * also shows a short toast using the captured context. Being a plain function, it rebuilds the
 * lambdas each time the caller recomposes.
 */
fun toggleActionTopApplicationCategoryScreen(viewModel: ApplicationViewModel, context: Context): List<() -> Unit> {
    return listOf(
        { viewModel.changeTopApplicationCategoryScreenState(ApplicationCategoryTabViewState.TRAFFIC) },
        {
            viewModel.changeTopApplicationCategoryScreenState(ApplicationCategoryTabViewState.USERS)
            Toast.makeText(
                context,
                "We'll be introducing this feature to our app very soon!",
                Toast.LENGTH_SHORT
            ).show()
        })
}
