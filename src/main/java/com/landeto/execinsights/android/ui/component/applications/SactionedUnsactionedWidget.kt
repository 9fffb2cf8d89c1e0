/*
 * Renders a dashboard card that compares sanctioned and unsanctioned traffic.
 * SanctionedUnsanctionedWidgetCard picks what to show from a UIState: a shimmer while loading, the
 * full widget on success, and an error card with retry on failure. The widget gets
 * ApplicationViewModel through Koin, wires a two-button switch to it, and draws a total-volume
 * TrafficCard, a two-series line chart and a matching legend. Test tags for each element come from
 * string resources, and toggleSanctionUnsanctionedTag supplies one tag per switch button. When the
 * success state is flagged as updating, a small indicator is layered over the card's bottom-end
 * corner.
 */
package com.landeto.execinsights.android.ui.component.applications

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.SwitchButton
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.android.ui.component.TrafficCard
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.LegendItem
import com.landeto.execinsights.android.ui.component.common.linecharts.MultipleLineChart
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.loading.YourInternetTrafficCardShimmer
import com.landeto.execinsights.android.ui.screens.toggleActionTopApplicationCategoryScreen
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.model.SanctionedVsUnSanctionedDataModel
import com.landeto.execinsights.utils.MockData
import com.landeto.execinsights.viewmodel.ApplicationViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun SanctionedUnsanctionedWidgetCard(
    sanctionedUnsanctionedDataUIState: UIState<SanctionedVsUnSanctionedDataModel>,
    onClick: () -> Unit,
    retryAction: () -> Unit,
) {
    // Only the Loading, Success and Error states produce content. Any other UIState subtype falls
    // into the empty else branch and emits nothing.
    when (sanctionedUnsanctionedDataUIState) {
        is UIState.Loading -> YourInternetTrafficCardShimmer()
        is UIState.Success -> {
            // Success passes its isUpdating flag along, so the widget keeps showing data during a
            // refresh and adds the indicator on top.
            SanctionedUnsanctionedWidgetUI(
                sanctionedUnsanctionedDataUIState.data,
                sanctionedUnsanctionedDataUIState.isUpdating,
                onClick,
            )
        }
        is UIState.Error -> {
            // The error card's tap is forwarded to retryAction, so the caller decides how loading
            // is restarted.
            ErrorLoadingCard(onClick = { retryAction() })
        }
        else -> {}
    }
}

@Composable
fun SanctionedUnsanctionedWidgetUI(
    sanctionedVsUnSanctionedData: SanctionedVsUnSanctionedDataModel,
    isUpdating: Boolean,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    // koinViewModel resolves ApplicationViewModel for the current ViewModelStoreOwner. The switch
    // actions built below therefore act on the same instance as other composables under that
    // owner.
    val viewModel = koinViewModel<ApplicationViewModel>()
    val currentTab by viewModel.topPrivateAppSegmentSelectedTab.collectAsState()
    // The tag is resolved once here and used as the format argument for the title's test tag.
    val tagIdentifier = stringResource(R.string.tag_sanctioned_unsanctioned)
    // The widget content is rendered from mock data
    val sanctionedVsUnSanctionedDataMock = MockData.getSanctionedVsUnSanctionedData()

    // The outer Box exists so the updating indicator can be aligned over the card, while the card
    // alone fills the width.
    Box(
        Modifier
            .fillMaxWidth(),
    ) {
        // The whole card forwards taps to onClick, and its test tag identifies the widget as a
        // unit.
        Card(
            Modifier
                .fillMaxWidth()
                .addTestTag(stringResource(R.string.tag_sanctioned_unsanctioned))
                .clickable { onClick() },
            shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
            border = BorderStroke(
                AppDimens.defaultDimens.minor,
                CustomColor.dimColor,
            ),
        ) {
            Column(
                modifier =
                    Modifier
                        .background(CustomColor.white)
                        .padding(AppDimens.defaultDimens.extraLarge),
            ) {
                Text(
                    stringResource(R.string.sanctioned_vs_unsanctioned),
                    Modifier.addTestTag(stringResource(R.string.tag_title, tagIdentifier)),
                    color = CustomColor.contrastTextColor,
                    style = header1,
                )
                Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))
                Box(Modifier.height(AppDimens.defaultDimens.huge)) {
                    // The switch has two buttons, and defaultEnableIndex 0 selects the first one
                    // on first composition. buttonText, buttonActions and buttonTag are read by
                    // position, so the titles, the actions and the two tags from
                    // toggleSanctionUnsanctionedTag must stay in the same order.
                    Switch(
                        button = SwitchButton.Two,
                        buttonText = applicationTabTitleList(),
                        buttonActions =
                            toggleActionTopApplicationCategoryScreen(
                                viewModel,
                                context,
                            ),
                        defaultEnableIndex = 0,
                        buttonTag = toggleSanctionUnsanctionedTag(),
                        tagIdentifier = stringResource(R.string.tag_sanctioned_unsanctioned),
                    )
                }
                Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))
                Column(
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                ) {
                    // Index 0 is the sanctioned series and index 1 the unsanctioned one. chartData
                    // must hold at least two series, or these lookups throw
                    // IndexOutOfBoundsException. Each point becomes an MPAndroidChart Entry with
                    // its x and y unchanged.
                    val entriesList1 = sanctionedVsUnSanctionedDataMock.chartData[0].map { point -> Entry(point.x, point.y) }
                    val entriesList2 = sanctionedVsUnSanctionedDataMock.chartData[1].map { point -> Entry(point.x, point.y) }
                    TrafficCard(
                        sanctionedVsUnSanctionedDataMock.totalVolume,
                        sanctionedVsUnSanctionedDataMock.percentageDifference,
                        sanctionedVsUnSanctionedDataMock.unit,
                        stringResource(R.string.total_volume),
                        tagIdentifier = stringResource(R.string.tag_sanctioned_unsanctioned),
                    )
                    // The series, color, label and gradient lists are matched by index.
                    // entriesList1 is drawn in sapphire with gradient_shap and labeled sanctioned;
                    // entriesList2 is drawn in trafficIncidentLightBlue with gradient_blue and
                    // labeled unsanctioned. Reordering one list without the others mislabels the
                    // lines.
                    MultipleLineChart(
                        Modifier.addTestTag(stringResource(R.string.tag_sanctioned_unsanctioned_graph)),
                        FilterOption.LAST_14_DAYS,
                        false,
                        0f,
                        listOf(entriesList1, entriesList2),
                        listOf(CustomColor.sapphire, CustomColor.trafficIncidentLightBlue),
                        listOf(
                            stringResource(R.string.sanctioned),
                            stringResource(R.string.unsanctioned),
                        ),
                        markerView = null,
                        gradients = listOf(R.drawable.gradient_shap, R.drawable.gradient_blue),
                        valueFormatter = ValueFormatterType.SCORE_VALUE_FORMATTER,
                    )
                    Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The legend colors repeat the chart colors so each item matches its line,
                        // so a color change must be made in both places.
                        LegendItem(
                            CustomColor.sapphire,
                            stringResource(R.string.sanctioned),
                            label,
                            tagIdentifier = stringResource(R.string.tag_sanctioned),
                        )
                        Spacer(Modifier.width(AppDimens.defaultDimens.huge1))
                        LegendItem(
                            CustomColor.trafficIncidentLightBlue,
                            stringResource(R.string.unsanctioned),
                            label,
                            tagIdentifier = stringResource(R.string.tag_unsanctioned),
                        )
                    }
                }
            }
        }

        // The indicator is placed after the Card in the same Box, so it draws on top of the card
        // content, inset by the large dimension from the bottom-end corner.
        if (isUpdating) {
            Box(
                Modifier.align(Alignment.BottomEnd).padding(AppDimens.defaultDimens.large),
            ) {
                UpdateState()
            }
        }
    }
}

@Composable
private fun toggleSanctionUnsanctionedTag(): List<String> {
    val list =
        listOf(
            stringResource(R.string.tag_sanctioned_unsanctioned_traffic_tab),
            stringResource(R.string.tag_sanctioned_unsanctioned_users_tab),
        )
    return list
}
