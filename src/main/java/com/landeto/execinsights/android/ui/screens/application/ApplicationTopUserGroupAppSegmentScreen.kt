/*
 * Shows a drill-down of apps ranked by the total users summed across their user groups, with a
 * legend, a touchable step bar, and a tree map plus row list for the chosen app. The entry
 * composable gets the view model, logs a screen view, wires the app bar's back button, starts a
 * fetch, and switches between shimmer, data and error views on the collected UI state. Inside the
 * data view, one int state holds the selected app index: the step bar writes it, and both the
 * legend highlight and the detail section read it. convertToTreeMap and byTreeMapItemWithText
 * supply the chart's tree and how each box is drawn.
 */
package com.landeto.execinsights.android.ui.screens.application

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import by.renvetor.treemapchart.core.tree.Tree

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.model.TreeMapChartModel
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.LegendItem
import com.landeto.execinsights.android.ui.component.common.RowWithStartEndText
import com.landeto.execinsights.android.ui.component.common.SpacerWithColor
import com.landeto.execinsights.android.ui.component.common.TreeMapChart
import com.landeto.execinsights.android.ui.component.common.TreeMapChartItemWithText
import com.landeto.execinsights.android.ui.component.common.linecharts.LineStepProgressBar
import com.landeto.execinsights.android.ui.component.common.loading.TopDepartmentCardShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textSmallStyle
import com.landeto.execinsights.android.utils.header4
import com.landeto.execinsights.android.utils.header5
import com.landeto.execinsights.android.utils.textHugeBoldHugeStyle
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.data.response.ApplicationResponse
import com.landeto.execinsights.data.response.TopUserGroupBySegmentDetail
import com.landeto.execinsights.viewmodel.ApplicationViewModel
import com.landeto.execinsights.viewmodel.UIState

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.compose.koinViewModel

@Composable
fun ApplicationTopUserGroupAppSegmentScreen(
    actionBarState: AppBarState,
    onBackClick: () -> Unit
) {
    // koinViewModel resolves the view model for the current owner, so the screen shares the
    // instance other composables under that owner get.
    val viewmodel  = koinViewModel<ApplicationViewModel>()
    // Log the main screen
    LaunchedEffect(Unit) {
        viewmodel.collectAnalyticsForScreenView("Top User Group App Segment Screen")
    }
    // collectAsState starts at null, so the first composition falls to the else branch below and
    // draws nothing until the flow emits.
    val uiTopApplication by rememberUpdatedState(viewmodel.topAppUserGroupSegmentDetailDataState.collectAsState(null))
    // The cast gives null for any other screen action; then no button handling is set up, but the
    // fetch below still runs.
    val secondAction = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle
    // Keyed on secondAction, so a new screen action cancels the previous button collection
    // launched in this scope and starts a new one. The drill-down fetch also runs again each time.
    LaunchedEffect(key1 = secondAction, block = {
            secondAction?.buttons?.onEach {
                when (it) {
                    // Only the back icon reacts; any other button emitted by the app bar is
                    // ignored here.
                    Constant.AppBarIcons.NavigateBack -> onBackClick()
                    else -> {}
                }
            }?.launchIn(this)
            viewmodel.fetchDrillDownScreenData()
    })

    // A null value, before the first emission, matches no branch and renders nothing.
    when (val data = uiTopApplication.value) {
        is UIState.Loading -> {
           TopDepartmentCardShimmer()
        }

        is UIState.Success -> {
            TopUserGroupBySegmentDetailDataView(data.data, data.isUpdating)
        }

        is UIState.Error -> {
                ErrorLoadingSheet {
                    // Retrying from the error sheet requests the detail data again through the
                    // view model, which should move the state back through Loading.
                    viewmodel.fetchTopAppSegmentByUserGroupDetailData()
                }
        }

        else -> {}
    }
}

/**
 * isUpdating keeps the current data on screen and only adds the small update indicator in the
 * bottom corner.
 */
@Composable
private fun TopUserGroupBySegmentDetailDataView(userSegmentData: List<TopUserGroupBySegmentDetail>, isUpdating: Boolean) {
    // Apps are ranked by the sum of their group counts. For example, groups 3 and 2 give 5, so an
    // app with a single group of 10 comes first. Ties keep their incoming order because the sort
    // is stable.
    val sortedList = userSegmentData.sortedByDescending { it.userGroups.sumOf { group -> group.count } }
    // The selection starts at the first, largest app. It resets when the number of apps changes,
    // and otherwise keeps its value when new data arrives.
    val selectIndex = remember(sortedList.size) { mutableIntStateOf(0) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.white)
            .padding(AppDimens.defaultDimens.extraLarge)
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            verticalArrangement = Arrangement.SpaceEvenly,
        ) {
           item {
               Column(
                   modifier = Modifier.padding(
                       end = AppDimens.defaultDimens.large,
                       top = AppDimens.defaultDimens.large
                   )
               ) {
                   Text(
                       text = "2.5K",
                       modifier = Modifier.fillMaxWidth().addTestTag(stringResource(R.string.tag_top_user_by_group_segment_total_count)),
                       color = CustomColor.contrastTextColor,
                       textAlign = TextAlign.Center,
                       style = textHugeBoldHugeStyle
                   )
                   Text(
                       text = stringResource(R.string.user_group_accessed),
                       modifier = Modifier.fillMaxWidth().addTestTag(stringResource(R.string.tag_top_user_by_group_segment_sub_label)),
                       color = CustomColor.lightContrastTextColor,
                       textAlign = TextAlign.Center,
                       style = header4
                   )
                   Spacer(modifier = Modifier
                       .height(AppDimens.defaultDimens.extraLarge)
                   )
                   // The legend entries follow sortedList. Re-sorting them by the same sum is
                   // stable, so index i here still names the same app as sortedList[i], which the
                   // detail section relies on.
                   val legendList =
                       sortedList.asSequence()
                           .map { userData ->
                               ApplicationResponse(
                                   userData.appName,
                                   userData.userGroups.sumOf { it.count }
                               )
                           }
                           .toList()
                           .sortedByDescending { it.appCount } // Sort after converting to a list

                   // The int state is passed as a MutableState<Int>, so the legend reads the same
                   // selection that the step bar writes.
                   CreateLegendView(legendList, selectIndex)
                   Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
                   // Choosing a step updates selectIndex, which redraws the detail section below
                   // for that app.
                   // Keyed like selectIndex, so the bar's own selected block resets with it.
                   key(sortedList.size) { LineStepProgressBar(
                       barHeight = AppDimens.defaultDimens.huge,
                       userGroupList = legendList,
                       isTouchEnable = true,
                       tagIdentifier = stringResource(R.string.tag_top_user_by_group_segment_detail_line_graph_item),
                       touchAction = { index -> selectIndex.intValue = index }
                   ) }
               }
               SpacerWithColor(
                   modifier = Modifier
                       .fillMaxWidth()
                       .height(AppDimens.defaultDimens.normal)
                       .background(CustomColor.cardBackgroundColor)
               )
               Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
               // getOrNull guards an index past the end, for example an empty list. return@item
               // then ends the item early, so no app title, tree map or group rows are drawn.
               val data = sortedList.getOrNull(selectIndex.intValue) ?: return@item
               Column {
                   Text(
                       text = data.appName,
                       color = CustomColor.contrastTextColor,
                       textAlign = TextAlign.Center,
                       style = header5
                   )
                   Spacer(modifier = Modifier.height(AppDimens.defaultDimens.small))
                   Text(
                       text = stringResource(R.string.top_user_group_and_accessed, data.userGroups.size, data.userGroups.sumOf { it.count }),
                       color = CustomColor.contrastTextColor,
                       textAlign = TextAlign.Center,
                       style = header4
                   )
               }
               Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge2))
               TreeMapChart(
                   modifier = Modifier
                       .height(AppDimens.defaultDimens.topDepartmentChartHeight),
                   chartData = convertToTreeMap(data, Utils.getIndexColor(selectIndex.intValue)),
                   content = byTreeMapItemWithText
               )
               Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
               // Rows keep the groups' incoming order, while the tree map above orders its boxes
               // by count.
               data.userGroups.forEachIndexed { index, groupData ->
                   RowWithStartEndText(
                       index,
                       groupData.groupName,
                       stringResource(R.string.user_count, groupData.count),
                       stringResource(R.string.tag_top_user_by_group_segment_group_item)
                   )
                   // Dividers go only between rows: three groups give two dividers.
                   if (index != data.userGroups.size -1) {
                       HorizontalDivider()
                   }
               }
            }
       }
        // The update indicator is layered over the list at the bottom-end corner of the outer box,
        // not placed inside the scrolling content.
        Box(modifier = Modifier.align(Alignment.BottomEnd)) {
            if (isUpdating) {
                UpdateState()
            }
        }
    }
}

/**
 * The legend is laid out in three columns by index modulo 3, and each entry's original index is
 * rebuilt as column + row * 3. That index picks both its colour and whether it is highlighted.
 */
@Composable
fun CreateLegendView(userGroupCountList: List<ApplicationResponse>, selectIndex: MutableState<Int>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .addTestTag(stringResource(id = R.string.tag_top_user_by_group_segment_legend_container)),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // For seven entries, the columns hold indices 0, 3, 6; then 1, 4; then 2, 5. An empty
        // input gives three empty columns.
        val itemList = listOf(
            userGroupCountList.filterIndexed{ i, _ -> i % 3 == 0 },
            userGroupCountList.filterIndexed{ i, _ -> i % 3 == 1 },
            userGroupCountList.filterIndexed{ i, _ -> i % 3 == 2 },
        )
        itemList.forEachIndexed { index, items ->
            Column {
                // The entry in column 1, row 1 has original index 1 + 1 * 3 = 4. It gets the
                // grey-blue background only when selectIndex is 4; every other entry stays
                // transparent.
                items.forEachIndexed { i, item ->
                    LegendItem(
                        Utils.getIndexColor(index + (i * 3)),
                        item.appName,
                        textSmallStyle,
                        if (selectIndex.value == (index + (i * 3))) CustomColor.grayBlue else Color.Transparent,
                        tagIdentifier = stringResource(R.string.tag_top_user_by_group_segment_legend)
                    )

                }
            }
        }
    }
}

/**
 * Builds a two-level tree: a root valued at the app's total count, and one child per group,
 * largest first. For example, groups of 4 and 1 give a root of 5 with children 4 then 1. Every
 * child gets the one colour passed in, given twice as its fill colours.
 */
private fun convertToTreeMap(
    userSegmentData: TopUserGroupBySegmentDetail,
    color: Color
): Tree<TreeMapChartModel> {
    return Tree(
        Tree.Node(
            data = TreeMapChartModel(itemValue = userSegmentData.userGroups.sumOf { it.count }.toDouble()),
            children = userSegmentData.userGroups.sortedByDescending { it.count }.map { appData ->
                Tree.Node(
                    data = TreeMapChartModel(appData.groupName, appData.count.toDouble(), listOf(color, color))
                )
            },
        )
    )
}

/**
 * Every box draws its group name over the fill colours from its model, with a white border and
 * white label.
 */
val byTreeMapItemWithText: @Composable (item: TreeMapChartModel) -> Unit = { item ->
    TreeMapChartItemWithText(
        title = item.itemName,
        fillColor = item.boxFillColors,
        borderColor = CustomColor.white,
        labelColor = CustomColor.white
    )
}
