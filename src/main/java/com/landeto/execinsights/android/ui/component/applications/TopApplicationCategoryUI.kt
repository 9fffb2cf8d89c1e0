/*
 * Draws a card of top application categories: a title, a two-tab switch, a donut chart and a list
 * of category items, with an update indicator shown over the card while data refreshes. Only the
 * first element of the given list is used, and its categoryList feeds a one-time prefetch, the
 * chart and the item list. Colours are built per index by getDonutChartColor and passed to both
 * the chart and the items, so a chart segment and its item row share a colour. Tab labels and tab
 * test tags come from two helpers whose lists match by position.
 */
package com.landeto.execinsights.android.ui.component.applications

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.android.ui.component.SwitchButton
import com.landeto.execinsights.android.ui.component.common.ApplicationCategoryItems
import com.landeto.execinsights.android.ui.component.common.DonutChart
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.screens.toggleActionTopApplicationCategoryScreen
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.model.ApplicationCategoryModel
import com.landeto.execinsights.prefetch.PrefetchManager
import com.landeto.execinsights.viewmodel.ApplicationViewModel
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.currentKoinScope

@Composable
fun TopApplicationCategoryUI(
    topApplicationCategoryEntries: List<ApplicationCategoryModel>,
    isUpdating: Boolean,
    navController: NavHostController
) {
    val koinScope = currentKoinScope()
    // Keyed on the Koin scope, so PrefetchManager is looked up once per scope rather than on every
    // recomposition.
    val prefetchManager = remember(koinScope) { koinScope.get<PrefetchManager>() }

    // With Unit as the key this runs only when the composable enters composition, so later changes
    // to the entries do not prefetch again.
    LaunchedEffect(Unit) {
        // Reads element 0, as the rest of this composable does, so the entries list must hold at
        // least one item.
        prefetchManager.prefetchTopApplicationDrillDownData(topApplicationCategoryEntries[0].categoryList)
    }

    val context = LocalContext.current
    val applicationViewModel = koinViewModel<ApplicationViewModel>()

    // One colour per category: with 7 categories, indices 0 to 4 get the named colours and indices
    // 5 and 6 both get gray.
    val chartSize = topApplicationCategoryEntries[0].categoryList.size
    // The list is rebuilt on each recomposition, and the state holds the list from the latest one.
    val chartColors = rememberUpdatedState(List(chartSize) { index ->
        getDonutChartColor(index)
    })

    // Used as the format argument of the title's test tag below.
    val testTag = stringResource(id = R.string.tag_top_app_category)

    Box(modifier = Modifier.fillMaxWidth()) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .addTestTag(tag = stringResource(id = R.string.tag_top_app_category)),
            shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
            border = BorderStroke(AppDimens.defaultDimens.minor, CustomColor.dimColor)
        ) {
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .padding(AppDimens.defaultDimens.extraLarge),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.top_application_categories),
                    modifier = Modifier.addTestTag(tag = stringResource(R.string.tag_title, testTag)),
                    color = CustomColor.contrastTextColor,
                    style = header1
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

                Box(
                    modifier = Modifier
                        .height(AppDimens.defaultDimens.huge)
                ) {
                    // Tab labels and tab tags are given in the same order, traffic then users, so
                    // each tag goes with its label.
                    Switch(
                        button = SwitchButton.Two,
                        buttonText = applicationTabTitleList(),
                        buttonActions = toggleActionTopApplicationCategoryScreen(applicationViewModel, context),
                        buttonTag = toggleTopAppCategoryTag(),
                        isSwitchEnabled = false,
                        tagIdentifier = stringResource(id = R.string.tag_top_app_category))
                }

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

                // The chart gets the same colour list as ApplicationCategoryItems below, so
                // segment i and item row i match.
                DonutChart(
                    viewSize = AppDimens.defaultDimens.dataCenterConnectorsDetailsMapView,
                    donutChartData = topApplicationCategoryEntries[0].categoryList,
                    colors = chartColors.value,
                    showLegend = false,
                    valueLabel = stringResource(id = R.string.total_traffic),
                    radius = Constant.DONUT_RADIUS,
                    donutWidth = Constant.DONUT_WIDTH,
                    isBytes = true,
                    tagIdentifier = stringResource(id = R.string.tag_top_app_category)
                )

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                // The category list and colours here are the same ones the chart uses.
                ApplicationCategoryItems(topApplicationCategoryEntries[0].categoryList,
                    chartColors.value, true, navController)
            }
        }
        // The Box stacks its children, so the indicator is drawn over the card's bottom-end corner
        // and the card layout does not shift.
        if (isUpdating) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(AppDimens.defaultDimens.large)
            ) {
                UpdateState()
            }
        }
    }
}

@Composable
fun applicationTabTitleList(): List<String> {
    return listOf(
        stringResource(id = R.string.traffic),
        stringResource(id = R.string.users)
    )
}

/**
 * Fixed colours exist only for indices 0 to 4; any other index, including a negative one, gives
 * gray.
 */
fun getDonutChartColor(index: Int): Color {
    return when (index) {
        0 -> CustomColor.catalinaBlue
        1 -> CustomColor.blue
        2 -> CustomColor.batteryChargedBlue
        3 -> CustomColor.greenishBeige
        4 -> CustomColor.purple
        else -> Color.Gray
    }
}

/**
 * Must stay in the same order as applicationTabTitleList, because the Switch matches tags to
 * labels by position.
 */
@Composable
private fun toggleTopAppCategoryTag():List<String>{
    return listOf(
        stringResource(R.string.tag_top_app_category_traffic_tab),
        stringResource(R.string.tag_top_app_category_users_tab)
    )
}
