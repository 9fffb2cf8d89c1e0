/*
 * Draws the traffic tile as a Compose card: a title, an Internet/Private switch and a body chosen
 * from the UI state. YourInternetTrafficTile shows a shimmer while loading, the data on success
 * and an error card on failure. On success the data goes through TotalTrafficCard, which puts an
 * updating badge over TrafficLineCard. TrafficLineCard turns the chart points into MPAndroidChart
 * Entry objects for InternetPrivateTrafficUI, which draws the total figure and a line chart. The
 * tile and TrafficLineCard each check the same private-traffic entitlement rule, so the locked
 * view looks alike on the error and success paths.
 */
package com.landeto.execinsights.android.ui.component.totaltraffic

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.ApplicationTheme
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.android.ui.component.TrafficCard
import com.landeto.execinsights.android.ui.component.common.linecharts.SingleLineChart
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.loading.YourInternetTrafficCardShimmer
import com.landeto.execinsights.android.ui.component.experience.SubscriptionCard
import com.landeto.execinsights.android.ui.screens.tabClickActions
import com.landeto.execinsights.android.ui.screens.textTabsTag
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.constant.TrafficProcessedTabViewState
import com.landeto.execinsights.data.response.SubscriptionInfoData
import com.landeto.execinsights.model.TrafficUsageData
import com.landeto.execinsights.module.createOpenTelemetryUtil
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel
import androidx.navigation.NavHostController

/**
 * Tile entry point. The parent owns the UI state, the selected filter and the tab, and passes them
 * in. The switch reports tab changes through actions built from the NetworkViewModel.
 */
@Composable
fun YourInternetTrafficTile(
    subscriptionInfo: SubscriptionInfoData,
    navController: NavHostController,
    uiState: UIState<TrafficUsageData>,
    selectedOption: FilterOption,
    selectedSwitch: TrafficProcessedTabViewState,
    retryAction: () -> Unit,
    onClick: () -> Unit
) {
    // The Unit key makes this effect run once when the tile enters composition, not on every
    // recomposition, so the span call happens once each time the tile appears.
    LaunchedEffect(Unit) {
        createOpenTelemetryUtil().startChildSpan("Tile-Your Internet Traffic")
    }
    // The title depends on the current route string. On "HOME_ROUTE" it reads as overall traffic;
    // on any other route, or when there is no current destination, it reads as internet traffic.
    val title =
        if (navController.currentDestination?.route == "HOME_ROUTE") {
            stringResource(R.string.your_overall_traffic)
        } else {
            stringResource(R.string.your_internet_traffic)
        }
    // This view model is used only to build the switch's tab click actions.
    val viewModel: NetworkViewModel = koinViewModel()
    // This is true only when the PRIVATE tab is selected and isZpaEnabled is false. For example,
    // INTERNET gives false whatever the subscription is.
    val isPrivateTrafficEntitlement =
        selectedSwitch == TrafficProcessedTabViewState.PRIVATE &&
            !subscriptionInfo.isZpaEnabled

    // Taps are enabled only in the Success state, so tapping while loading or after an error does
    // nothing.
    Card(
        modifier =
            Modifier.wrapContentHeight()
                .fillMaxWidth()
                .clickable(
                    enabled = uiState is UIState.Success,
                    onClick = onClick
                ),
        border =
            BorderStroke(AppDimens.defaultDimens.mini, CustomColor.dimColor)
    ) {
        Column(
            modifier =
                Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color.White)
                    .padding(
                        horizontal = AppDimens.defaultDimens.normal2,
                        vertical = AppDimens.defaultDimens.normal2
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier =
                    Modifier.addTestTag(
                        stringResource(R.string.tag_total_traffic_title)
                    ),
                text = title,
                style = header1,
                color = CustomColor.contrastTextColor
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

            Box(
                modifier =
                    Modifier.height(AppDimens.defaultDimens.huge)
            ) {
                // The default index is the enum ordinal, so the entries in the traffic_type array
                // must stay in the same order as the TrafficProcessedTabViewState constants.
                Switch(
                    buttonText = stringArrayResource(id = R.array.traffic_type).toList(),
                    buttonActions = tabClickActions(viewModel),
                    defaultEnableIndex = selectedSwitch.ordinal,
                    buttonTag = textTabsTag(),
                    isSwitchEnabled = false,
                    tagIdentifier = stringResource(R.string.tag_traffic_process_suffix)
                )
            }
            when (uiState) {
                is UIState.Loading -> {
                    // Show shimmer loading animation while data is being fetched.
                    YourInternetTrafficCardShimmer()
                }

                is UIState.Success -> {
                    // Display the traffic data when successfully loaded.
                    TotalTrafficCard(
                        subscriptionInfo,
                        uiState.data,
                        uiState.isUpdating,
                        selectedOption,
                        selectedSwitch,
                        onClick
                    )
                }

                is UIState.Error -> {
                    // When the private tab is locked, a failed load does not show the error card.
                    // Instead it draws sample data from Constant, faded, under the subscription
                    // card, so the locked view matches the success path.
                    if (isPrivateTrafficEntitlement) {
                        Box(contentAlignment = Alignment.Center) {
                            InternetPrivateTrafficUI(
                                Constant.privateTrafficUsageData,
                                Constant.privateTotalTrafficData,
                                selectedOption,
                                selectedSwitch,
                                false
                            )
                            SubscriptionCard()
                        }
                    } else {
                        // Display an error card with a retry option in case of failure.
                        Utils.UIErrorCard(uiState.error, null, false, retryAction)
                    }
                }

                else -> {}
            }
        }
    }
}

/**
 * Keeps the loaded data on screen while a refresh runs, and only adds the UpdateState badge when
 * isUpdating is true.
 */
@Composable
fun TotalTrafficCard(
    subscriptionInfo: SubscriptionInfoData,
    data: TrafficUsageData,
    isUpdating: Boolean,
    selectedOption: FilterOption,
    selectedSwitch: TrafficProcessedTabViewState,
    onClick: () -> Unit
) {
    Box(
        modifier =
            Modifier.wrapContentSize()
                .background(Color.White)
    ) {
        TrafficLineCard(subscriptionInfo, data, selectedOption, selectedSwitch, onClick)

        // This box sits in the bottom-end corner of the parent Box, above the traffic card drawn
        // before it. It stays empty when no update is running.
        Box(Modifier.align(Alignment.BottomEnd)) {
            if (isUpdating) {
                UpdateState()
            }
        }
    }
}

/**
 * Applies the entitlement rule to loaded data and adapts the chart points into the Entry type the
 * chart needs.
 */
@Composable
private fun TrafficLineCard(
    subscriptionInfo: SubscriptionInfoData,
    trafficData: TrafficUsageData,
    selectedOption: FilterOption,
    selectedSwitch: TrafficProcessedTabViewState,
    onClick: () -> Unit
) {
    val isPrivateTrafficEntitlement =
        selectedSwitch == TrafficProcessedTabViewState.PRIVATE &&
            !subscriptionInfo.isZpaEnabled
    // Each x/y point is copied into a chart Entry in order. Empty chartData gives an empty line.
    val totalTrafficData =
        trafficData.chartData.map {
            Entry(it.x, it.y)
        }
    // Clicks here are not gated on state, because this card is only reached from the Success
    // branch. It calls the same onClick as the outer card.
    Card(
        modifier =
            Modifier.wrapContentHeight()
                .fillMaxWidth()
                .clickable { onClick() }
    ) {
        Column(
            modifier =
                Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color.White)
                    .padding(
                        horizontal = AppDimens.defaultDimens.normal2,
                        vertical = AppDimens.defaultDimens.normal2
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(contentAlignment = Alignment.Center) {
                // isSubscribed is the opposite of the entitlement flag, so a locked private tab
                // turns on the fade and blur.
                InternetPrivateTrafficUI(
                    trafficData,
                    totalTrafficData,
                    selectedOption,
                    selectedSwitch,
                    isSubscribed = !isPrivateTrafficEntitlement
                )
                // Drawn after the chart in the same centered Box, so the subscription card sits on
                // top of the blurred content.
                if (isPrivateTrafficEntitlement) {
                    SubscriptionCard()
                }
            }
        }
    }
}

/**
 * Shared body for real and sample data. isSubscribed defaults to true, so callers that leave it
 * out get the plain view.
 */
@Composable
fun InternetPrivateTrafficUI(
    data: TrafficUsageData,
    totalTrafficData: List<Entry>,
    selectedOption: FilterOption,
    selectedSwitch: TrafficProcessedTabViewState,
    isSubscribed: Boolean = true
) {
    // Locked look: 20% opacity plus a blur of the normal dimension. It is applied only when
    // isSubscribed is false.
    val modifier =
        Modifier.alpha(0.2F).blur(AppDimens.defaultDimens.normal)

    // When isSubscribed is true, then(Modifier) adds nothing, so the column is drawn unchanged.
    Column(
        modifier = Modifier.then(if (isSubscribed) Modifier else modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // The total and the percentage change are passed as their toString text, so any rounding
        // or formatting must already be in the values.
        TrafficCard(
            data.totalAgg.toString(),
            data.percentageDifference.toString(),
            data.unit,
            stringResource(R.string.trafficVolume),
            stringResource(R.string.tag_total_traffic_tag)
        )
        // The chart always uses the GB value formatter. INTERNET picks the sapphire gradient and
        // line, and any other tab, such as PRIVATE, picks the purple ones.
        SingleLineChart(
            modifier =
                Modifier.addTestTag(
                    stringResource(R.string.tag_total_traffic_graph)
                ),
            option = selectedOption,
            lineData = totalTrafficData,
            valueFormatter = ValueFormatterType.GB_VALUE_FORMATTER,
            gradient =
                if (selectedSwitch == TrafficProcessedTabViewState.INTERNET) {
                    R.drawable.gradient_shap
                } else {
                    R.drawable.gradient_purple_shap
                },
            color =
                if (selectedSwitch == TrafficProcessedTabViewState.INTERNET) {
                    CustomColor.sapphire
                } else {
                    CustomColor.purple
                }
        )
    }
}

/**
 * Renders the body inside the app theme with Constant sample data, the last-7-days filter and the
 * INTERNET tab. Because isSubscribed keeps its default, the view is drawn unblurred.
 */
@Composable
fun ScreenPreview() {
    ApplicationTheme {
        InternetPrivateTrafficUI(
            Constant.privateTrafficUsageData,
            Constant.privateTotalTrafficData,
            FilterOption.LAST_7_DAYS,
            TrafficProcessedTabViewState.INTERNET
        )
    }
}
