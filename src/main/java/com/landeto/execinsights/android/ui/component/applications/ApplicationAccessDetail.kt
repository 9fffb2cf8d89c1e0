/*
 * Shows the breakdown of applications accessed at one selected location, picking the shimmer,
 * error or content view from a UIState. ApplicationAccessDetail only dispatches on the state, and
 * its retry callback is passed through to the error card. ApplicationAccessDetailUI builds
 * everything else from the list of categories. It shows a count header and a traffic or user
 * total, then a stepped bar and a two-column legend built from each category's percentage. Below
 * these are a row of tappable category filters and the list of applications for the chosen filter.
 * The chosen filter is the only state it holds, kept in remember inside the content composable.
 */
package com.landeto.execinsights.android.ui.component.applications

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.LegendItem
import com.landeto.execinsights.android.ui.component.common.linecharts.LineStepProgressBar
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.textNormalBoldStyle
import com.landeto.execinsights.android.utils.textSmallStyle
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.constant.ApplicationCategories
import com.landeto.execinsights.data.response.ApplicationResponse
import com.landeto.execinsights.model.WhereApplicationsAccessedDetailModel
import com.landeto.execinsights.model.WhereApplicationsAccessedModel
import com.landeto.execinsights.viewmodel.UIState

@Composable
fun ApplicationAccessDetail(
    isTraffic: Boolean,
    applicationData: UIState<out List<WhereApplicationsAccessedDetailModel>>,
    selectedLocationData: WhereApplicationsAccessedModel,
    onRetry: () -> Unit
) {
    // Any UIState other than Loading, Success and Error renders nothing at all.
    when (applicationData) {
        is UIState.Loading -> {
            ListShimmer(5)
        }

        is UIState.Success -> {
            ApplicationAccessDetailUI(applicationData.data, selectedLocationData, isTraffic)
        }

        is UIState.Error -> ErrorLoadingCard { onRetry() }
        else -> {}
    }
}

@Composable
fun ApplicationAccessDetailUI(
    applicationData: List<WhereApplicationsAccessedDetailModel>,
    selectedLocationData: WhereApplicationsAccessedModel,
    isTraffic: Boolean
) {
    // The selection starts at the ALL value and survives recomposition only. When new
    // applicationData arrives, the old selection is kept even if that category is gone, and the
    // list below then shows nothing.
    var selectedFilterCategory by remember { mutableStateOf(ApplicationCategories.ALL.value) }
    // distinct keeps the first occurrence order, and ALL is then put in front, so categories [A,
    // B, A] become chips [ALL, A, B]. The list is rebuilt on every recomposition.
    val applicationCategories = applicationData.map { it.categoryId }.distinct().toMutableList()
    applicationCategories.add(0, ApplicationCategories.ALL.value)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppDimens.defaultDimens.extraLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "${selectedLocationData.appCount} ${
                stringResource(id = R.string.applications_accessed)
            }",
            modifier = Modifier
                .addTestTag(tag = stringResource(id = R.string.tag_application_app_dd_title_count)),
            color = CustomColor.contrastTextColor,
            style = header1
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // isTraffic picks which location total goes in the second line: totalBytes when true,
        // totalUsers otherwise.
        Text(
            text = if (isTraffic) "${selectedLocationData.totalBytes} ${
                stringResource(id = R.string.total_traffic)
            }"
            else
                "${selectedLocationData.totalUsers} ${
                    stringResource(id = R.string.total_users)
                }",
            modifier = Modifier
                .addTestTag(tag = stringResource(id = R.string.tag_application_app_dd_count_text)),
            color = CustomColor.lightContrastTextColor,
            style = textNormalBoldStyle
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

        // Each category becomes one bar segment with its percentage scaled by 100 and truncated by
        // toLong, so 0.257 gives 25. The category id is stored in the field that the legend later
        // reads as appName.
        val lineChartData = applicationData.map {
            ApplicationResponse(
                it.categoryId,
                (it.percentage * 100).toLong()
            )
        }

        LineStepProgressBar(
            barHeight = AppDimens.defaultDimens.large2,
            userGroupList = lineChartData,
            isCornerRounded = true,
            tagIdentifier = stringResource(id = R.string.tag_application_app_dd_line_graph)
        )

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .addTestTag(tag = stringResource(id = R.string.tag_where_app_access_legend_items)),
            verticalAlignment = Alignment.Top
        ) {
            // The counter runs across both columns, so colours follow render order rather than the
            // original index. With five entries, the first column shows entries 0, 2 and 4 with
            // colours 0, 1 and 2. The second column shows entries 1 and 3 with colours 3 and 4.
            var itemCount = 0
            // Legend is split into two columns: even-indexed entries first, odd-indexed second
            val lists = listOf(
                lineChartData.filterIndexed { index, _ -> index % 2 == 0 },
                lineChartData.filterIndexed { index, _ -> index % 2 != 0 }
            )

            for (userData in lists) {
                Column(
                    modifier = Modifier.padding(AppDimens.defaultDimens.extraSmall),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each LegendItem reads itemCount before the increment, so the first item
                    // drawn gets colour index 0.
                    userData.forEach {
                        LegendItem(
                            color = Utils.getIndexColor(itemCount),
                            text = it.appName,
                            textStyle = textSmallStyle,
                            tagIdentifier = stringResource(id = R.string.tag_application_app_dd_marker)
                        )
                        itemCount++
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge2))

        // The filter strip has a fixed height and white background, so the chip row keeps the same
        // size whatever the text length.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge2)
                .background(color = Color.White)
                .padding(
                    top = AppDimens.defaultDimens.normal2,
                    bottom = AppDimens.defaultDimens.small
                )
        ) {
            LazyRow {
                // Tapping a chip writes its category into the remembered selection, which
                // recomposes the whole content. The chip equal to the selection is drawn in the
                // stronger contrast colour and every other chip in the lighter one.
                items(applicationCategories) { filterCategory ->
                    Text(
                        text = filterCategory,
                        modifier = Modifier
                            .padding(horizontal = AppDimens.defaultDimens.small)
                            .clickable { selectedFilterCategory = filterCategory },
                        color = if (selectedFilterCategory == filterCategory)
                            CustomColor.contrastTextColor
                        else
                            CustomColor.lightContrastTextColor,
                        style = textNormalBoldStyle
                    )
                }
            }
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .addTestTag(tag = stringResource(id = R.string.tag_application_app_dd_collection))
        ) {
            // For ALL, the applications of every category are joined in data order. Otherwise only
            // the first category whose id matches is used, and an empty list is shown when none
            // matches. Duplicate category ids beyond the first are ignored.
            val category = if (selectedFilterCategory != ApplicationCategories.ALL.value)
                applicationData.firstOrNull { applicationData ->
                    applicationData.categoryId == selectedFilterCategory
                }?.applicationList ?: emptyList()
            else
                applicationData.flatMap { it.applicationList }
            // Each application is shown as its toString text, with no further formatting.
            items(category) { application ->
                Text(
                    text = application.toString(),
                    color = CustomColor.contrastTextColor,
                    style = textSmallStyle
                )
            }
        }
    }
}
