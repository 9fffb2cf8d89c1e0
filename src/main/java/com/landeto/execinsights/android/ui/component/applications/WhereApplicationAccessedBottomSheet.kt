/*
 * Renders the bottom sheet for a selected map marker, choosing between a loading shimmer, a
 * country summary with its traffic breakdown, and an error sheet with retry, based on the traffic
 * UI state. The outer composable finds the country summary whose name equals the marker's title
 * and passes it, with the breakdown list, to the inner composable. The inner composable shows the
 * country name, application count, total traffic and users, then one line per breakdown row. A tap
 * anywhere in the padded box reports the marker's title and code through the callback. Nothing is
 * remembered here; everything is recomposed from the parameters.
 */
package com.landeto.execinsights.android.ui.component.applications

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.NetworkLatencyShimmer
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.header3
import com.landeto.execinsights.android.utils.textLargeBold
import com.landeto.execinsights.android.utils.textNormalBoldStyle
import com.landeto.execinsights.model.MarkerInfo
import com.landeto.execinsights.model.WhereApplicationsAccessedDetailModel
import com.landeto.execinsights.model.WhereApplicationsAccessedModel
import com.landeto.execinsights.viewmodel.ApplicationViewModel
import com.landeto.execinsights.viewmodel.UIState

/**
 * Only the traffic state decides which branch draws; the country list and marker are read just on
 * success, and the view model is used only for the error retry.
 */
@Composable
fun WhereApplicationsAccessedBottomSheet(
    whereApplicationsAccessedTrafficData: UIState<List<WhereApplicationsAccessedDetailModel>>,
    selectedMarker: MarkerInfo,
    whereApplicationAccessedList: List<WhereApplicationsAccessedModel>,
    viewModel: ApplicationViewModel,
    onClick: (String, String) -> Unit
) {
    // Any state other than Loading, Success or Error falls to the empty branch and draws nothing.
    when (whereApplicationsAccessedTrafficData) {
        is UIState.Loading -> {
            NetworkLatencyShimmer()
        }

        is UIState.Success -> {
            // The match is an exact string comparison of country name against marker title, and
            // find returns the first match when names repeat.
            val countryData =
                whereApplicationAccessedList.find { item -> item.countryName == selectedMarker.title }
            // When no country matches the marker title, the success branch draws nothing, even if
            // traffic data is present.
            if (countryData != null) {
                WhereApplicationsAccessedBottomSheetUI(
                    countryData,
                    whereApplicationsAccessedTrafficData.data,
                    onClick,
                    selectedMarker
                )
            }
        }

        is UIState.Error -> {
            // Retry calls fetchTopPrivateAppSegmentTrafficDetailData on the view model; the sheet
            // redraws once the traffic state passed in changes.
            ErrorLoadingSheet(onClick = { viewModel.fetchTopPrivateAppSegmentTrafficDetailData() })
        }

        else -> {}
    }
}

/**
 * The summary values come from countryData, while the per-category lines come from trafficData, so
 * the two lists may differ in size and source.
 */
@Composable
fun WhereApplicationsAccessedBottomSheetUI(
    countryData: WhereApplicationsAccessedModel,
    trafficData: List<WhereApplicationsAccessedDetailModel>,
    onBoxClick: ((String, String) -> Unit),
    selectedMarker: MarkerInfo
) {
    // Padding is applied before clickable, so the tappable area excludes the side padding.
    Box(
        modifier = Modifier
            .padding(
                start = AppDimens.defaultDimens.large,
                end = AppDimens.defaultDimens.large
            )
            .clickable { onBoxClick(selectedMarker.title, selectedMarker.code) }
    ) {

        Column {
            //Location
            Row(
                modifier = Modifier.wrapContentSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_location_small),
                    contentDescription = stringResource(R.string.location_icon),
                    modifier = Modifier
                        .height(AppDimens.defaultDimens.xxLarge)
                        .width(AppDimens.defaultDimens.xxLarge)
                        .addTestTag(stringResource(R.string.tag_application_icon_map_view))
                )

                // Small gap between the location icon and the country name.
                Spacer(modifier = Modifier.width(width = AppDimens.defaultDimens.small))

                Text(
                    text = countryData.countryName,
                    modifier = Modifier
                        .addTestTag(stringResource(R.string.tag_application_name_map_view)),
                    color = CustomColor.contrastTextColor,
                    style = header1
                )
            }

            // Fixed vertical spacing separates the name, count and totals blocks.
            Spacer(modifier = Modifier.height(height = AppDimens.defaultDimens.normal))

            //No. of applications
            Text(
                text = "${countryData.appCount} ${stringResource(id = R.string.application)}",
                modifier = Modifier
                    .addTestTag(stringResource(R.string.tag_application_count_map_view)),
                color = CustomColor.contrastTextColor,
                style = header3
            )

            Spacer(modifier = Modifier.height(height = AppDimens.defaultDimens.normal))

            //Traffic and Users
            Text(
                text = stringResource(
                    id = R.string.traffic_and_users,
                    countryData.totalBytes,
                    countryData.totalUsers
                ),
                modifier = Modifier
                    .addTestTag(stringResource(R.string.tag_application_traffic_text_map_view)),
                color = CustomColor.lighterContrastTextColor,
                style = textLargeBold
            )

            // A larger gap sets the breakdown lines apart from the summary above.
            Spacer(modifier = Modifier.height(height = AppDimens.defaultDimens.huge))

            //Traffic
            for (i in trafficData.indices) {
                // The percentage is shown with a percent sign appended, for example 42 becomes
                // "42%".
                val trafficStr = "${trafficData[i].percentage}%"
                val model = trafficData[i]
                Text(
                    text = stringResource(
                        id = R.string.percent_of_traffic, trafficStr, model.categoryId
                    ),
                    modifier = Modifier
                        .addTestTag(
                            stringResource(
                                R.string.tag_application_desc_map_view,
                                i
                            )
                        ),
                    style = textNormalBoldStyle
                )

                // Every breakdown line, including the last, is followed by the same spacer.
                Spacer(Modifier.height(AppDimens.defaultDimens.normal))
            }
        }
    }
}
