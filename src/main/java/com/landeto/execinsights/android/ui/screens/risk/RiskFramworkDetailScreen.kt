/*
 * Shows risk framework coverage detail by reading a UIState from RiskViewModel and rendering a
 * shimmer, the detail layout, or a retry card. RiskFrameworkDetailScreen owns the view model and
 * the one-time analytics event. RiskFrameworkDetailsUI lays out a header with back navigation, a
 * covered versus not-covered donut, per-category counts and a configuration section.
 * FrameworkCategoryRow draws each bullet, title and value line. Data only flows down from the view
 * model state into these stateless composables; the retry click and the back arrow are the only
 * events sent back.
 */
package com.landeto.execinsights.android.ui.screens.risk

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.landeto.execinsights.android.ui.Constant
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.DonutChart
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.SpacerWithColor
import com.landeto.execinsights.android.ui.component.common.loading.TrafficIncidentsShimmer
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header2
import com.landeto.execinsights.android.utils.paragraph1
import com.landeto.execinsights.android.utils.paragraph2
import com.landeto.execinsights.android.utils.textXXLargeBoldStyle
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.model.risk.RiskFrameworkDataModel
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun RiskFrameworkDetailScreen(navController: NavController) {
    // koinViewModel resolves the instance from the current ViewModelStoreOwner, so recompositions
    // and the retry lambda all share the same view model and its state flow.
    val riskViewModel: RiskViewModel = koinViewModel()
    // rememberSaveable keeps the flag across configuration changes, so the screen-view event is
    // not sent again when the activity is recreated, even though LaunchedEffect restarts with the
    // new composition.
    val screenViewLogged = rememberSaveable { mutableStateOf(false) }
    // Keyed on Unit, so the effect runs once each time this screen enters composition; the saved
    // flag is set before the analytics call to guard against a repeated launch.
    LaunchedEffect(Unit) {
        if (!screenViewLogged.value) {
            screenViewLogged.value = true
            riskViewModel.collectAnalyticsForScreenView("Risk Score Details Screen")
        }
    }
    // collectAsState turns the view model flow into Compose State, and reading its value below
    // subscribes this composable, so each new UIState emission recomposes the branch choice; this
    // screen never starts the first fetch itself.
    val riskFrameworkDataState by rememberUpdatedState(riskViewModel.riskFrameworkDataState.collectAsState())
    val riskFrameworkData = riskFrameworkDataState.value
    // Any UIState other than Loading, Success or Error falls through to the empty else branch and
    // draws nothing.
    when (riskFrameworkData) {
        is UIState.Loading -> {
            TrafficIncidentsShimmer()
        }

        is UIState.Success -> {
            RiskFrameworkDetailsUI(riskFrameworkData.data, navController)
        }

        is UIState.Error -> {
            // Retry calls fetchFrameworkData, and any state it then emits on the flow reaches this
            // when again through the collected state.
            ErrorLoadingCard(
                title = stringResource(R.string.top_risk_framework_mitre_attack),
                onClick = { riskViewModel.fetchFrameworkData() })
        }

        else -> {}
    }
}

@Composable
fun RiskFrameworkDetailsUI(
    riskFrameworkDataModel: RiskFrameworkDataModel,
    navController: NavController
) {

    // Slice order matters because donutColors below picks colors by index: with totCovered 120 and
    // notCoveredCnt 80 the chart gets a blue slice of 120 and a dimColor slice of 80.
    val donutItems = listOf(
        DonutItem(stringResource(R.string.framework_covered), riskFrameworkDataModel.totCovered),
        DonutItem(stringResource(R.string.framework_not_covered), riskFrameworkDataModel.notCoveredCnt)
    )

    // Index 0 is covered and 1 is not covered; grayDisabled is reached only if more than two items
    // are added to donutItems, so new slices need a matching color here.
    val donutColors by rememberUpdatedState(donutItems.mapIndexed { index, _ ->
        when (index) {
            0 -> CustomColor.blue
            1 -> CustomColor.dimColor
            else -> CustomColor.grayDisabled
        }
    })

    // The tag string is read once in composable scope and passed to DonutChart as its
    // tagIdentifier.
    val donutTag = stringResource(R.string.tag_framework_details)

    Column(
        modifier = Modifier.fillMaxSize().background(CustomColor.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header row holding the back arrow and the title, padded by extraLarge on every side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.defaultDimens.extraLarge).background(CustomColor.white),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(R.drawable.arrow_back),
                contentDescription = stringResource(R.string.screenBackButton),
                modifier = Modifier
                    .clickable(enabled = true, onClick = {
                        if (navController is NavHostController) {
                            NavigationController.popBackStack(navController)
                        } else {
                            navController.popBackStack()
                        }
                    })
                    .addTestTag(stringResource(R.string.tag_back_button))
            )

            // weight(1f) gives the title all width left after the arrow, and wrapContentWidth
            // centres the text inside that space, so it is centred between the arrow and the right
            // edge rather than on the whole screen.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth()
                    .align(Alignment.CenterVertically)
                    .padding(vertical = AppDimens.defaultDimens.normal)
            ) {

                Text(
                    text = stringResource(R.string.top_risk_framework_mitre_attack),
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_risk_framework_detail_text)),
                    style = textXXLargeBoldStyle
                )
            }
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        Column(
            modifier = Modifier.padding(AppDimens.defaultDimens.extraLarge),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Static subscription heading and description that take no values from the data model.
            Text(
                text = stringResource(R.string.framework_active_subscription),
                modifier = Modifier.addTestTag(stringResource(R.string.tag_framework_details_active)),
                style = header2
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
            Text(
                text = stringResource(R.string.framework_active_subscription_desc),
                modifier = Modifier.addTestTag(stringResource(R.string.tag_framework_details_active_desc)),
                style = paragraph2
            )
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))

        // Full-width band in cardBackgroundColor that separates the subscription text from the
        // coverage section.
        SpacerWithColor(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.normal)
                .background(CustomColor.cardBackgroundColor)
        )
        Column(
            modifier = Modifier.padding(AppDimens.defaultDimens.extraLarge),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Legend is off; the category rows below carry the matching blue and dimColor
                    // bullets that act as the chart's key.
                    DonutChart(
                        viewSize = AppDimens.defaultDimens.trafficIncidentCardHeight,
                        donutChartData = donutItems,
                        colors = donutColors,
                        showLegend = false,
                        valueLabel = stringResource(R.string.total_techniques),
                        radius = Constant.DONUT_RADIUS,
                        donutWidth = Constant.DONUT_WIDTH,
                        tagIdentifier = donutTag
                    )
                }
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
            // totTechnique comes straight from the model and is not computed from the two donut
            // slices, so this heading may not equal totCovered plus notCoveredCnt.
            Text(
                text = stringResource(R.string.framework_techniques_covered_count, riskFrameworkDataModel.totTechnique),
                modifier = Modifier.addTestTag(stringResource(R.string.tag_framework_details_technique_covered)),
                style = header2
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
            // dimColor here matches the second donut slice, so this row reads as that slice's key.
            FrameworkCategoryRow(
                tagIdentifier = stringResource(R.string.tag_framework_details_not_covered),
                bulletColor = CustomColor.dimColor,
                categoryTitle = stringResource(R.string.framework_not_covered),
                categoryValue = "${riskFrameworkDataModel.notCoveredCnt}"
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
            // Uses blue like the covered slice but shows zCoveredCnt, not the totCovered value the
            // slice is drawn from.
            FrameworkCategoryRow(
                tagIdentifier = stringResource(R.string.tag_framework_details_landeto_coverage),
                bulletColor = CustomColor.blue,
                categoryTitle = stringResource(R.string.framework_landeto_coverage),
                categoryValue = "${riskFrameworkDataModel.zCoveredCnt}"
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
            // The transparent bullet keeps its size, so this title lines up with the rows above
            // while no dot is drawn; the custom count has no donut slice.
            FrameworkCategoryRow(
                tagIdentifier = stringResource(R.string.tag_framework_details_custom),
                bulletColor = Color.Transparent,
                categoryTitle = stringResource(R.string.framework_custom),
                categoryValue = "${riskFrameworkDataModel.customCoveredCnt}"
            )
        }

        SpacerWithColor(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.normal)
                .background(CustomColor.cardBackgroundColor)
        )

        // Padding here is large rather than extraLarge, so this section is indented less than the
        // sections above it.
        Column(
            modifier = Modifier.padding(AppDimens.defaultDimens.large),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The heading count is the sum of both rows below: configuredCnt 30 and
            // misconfiguredCnt 5 give 35.
            Text(
                text = stringResource(R.string.framework_configuration_count, (riskFrameworkDataModel.configuredCnt + riskFrameworkDataModel.misconfiguredCnt)),
                modifier = Modifier.addTestTag(stringResource(R.string.tag_framework_details_configuration)),
                style = header2
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
            FrameworkCategoryRow(
                tagIdentifier = stringResource(R.string.tag_framework_details_configured),
                bulletColor = CustomColor.darkGreen,
                categoryTitle = stringResource(R.string.framework_configured),
                categoryValue = "${riskFrameworkDataModel.configuredCnt}"
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
            FrameworkCategoryRow(
                tagIdentifier = stringResource(R.string.tag_framework_details_mis_configured),
                bulletColor = CustomColor.redColor,
                categoryTitle = stringResource(R.string.framework_misconfigured),
                categoryValue = "${riskFrameworkDataModel.misconfiguredCnt}"
            )

        }

    }
}

/**
 * tagIdentifier fills the tag_icon, tag_text and tag_value format strings, so one id yields three
 * separate test tags per row; categoryValue arrives already formatted as a string.
 */
@Composable
fun FrameworkCategoryRow(tagIdentifier: String, bulletColor: Color, categoryTitle: String, categoryValue: String) {

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted inner row takes all width except the value text, which keeps the value at
        // the right edge and leaves SpaceBetween no spare width to share out.
        Row(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f)
            ,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // size followed by a CircleShape background draws a filled dot of diameter normal2 in
            // bulletColor, vertically centred against the title.
            Box(modifier = Modifier
                .size(AppDimens.defaultDimens.normal2)
                .background(bulletColor, CircleShape)
                .padding(AppDimens.defaultDimens.extraSmall)
                .align(Alignment.CenterVertically)
                .addTestTag(stringResource(R.string.tag_icon, tagIdentifier)))

            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))
            Text(
                text = categoryTitle,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_text, tagIdentifier)),
                color = CustomColor.lightContrastTextColor,
                style = paragraph1
            )
        }

        // Placed after the weighted row, so the value gets its own width first and the title area
        // shrinks around it.
        Text(
            text = categoryValue,
            modifier = Modifier.addTestTag(stringResource(R.string.tag_value, tagIdentifier)),
            color = CustomColor.lightContrastTextColor,
            style = paragraph1
            )

    }
}
