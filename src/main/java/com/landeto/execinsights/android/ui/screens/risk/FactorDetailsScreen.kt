/*
 * Renders the detail view for one stage-of-breach contributing factor from the detail state held
 * by RiskViewModel. FactorDetailsScreen logs a screen view, watches the app bar's button flow for
 * a back press, and chooses between a loading shimmer, an error sheet with retry, and the content.
 * The content is built by FactorDetailsScreenUI as a vertically scrolling column: the chart card,
 * then the recommended action card, then a horizontally scrolling row of other recommendation
 * cards. Both functions resolve RiskViewModel through koinViewModel, so under the same
 * ViewModelStoreOwner they share one instance. A tapped card is written into that view model
 * before navigation.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.FactorDetailShimmer
import com.landeto.execinsights.android.ui.component.risk.FactorChartCard
import com.landeto.execinsights.android.ui.component.risk.OtherRecommendationCard
import com.landeto.execinsights.android.ui.component.risk.RecommendedActionCard
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.model.risk.StageOfBreachFactorDetailModel
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@Composable
fun FactorDetailsScreen(
    actionBarState: AppBarState,
    navController: NavController,
    onBackClick: () -> Unit,
) {
    val model: RiskViewModel = koinViewModel()
    // Keyed on Unit, this effect runs once each time the screen enters composition, not on
    // recomposition, so the screen view is logged once per visit.
    LaunchedEffect(Unit) {
        model.collectAnalyticsForScreenView("Stage of Breach Factor Details Screen")
    }
    val currentScreen = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle
    // The delegate binds to the State returned by collectAsState, so each emission of the detail
    // flow recomposes this function with the latest UI state.
    val stageBreachContributingFactorDetailData by rememberUpdatedState(
        model.stagesOfBreachContributingFactorDetailData.collectAsState()
    ).value
    // Keyed on currentScreen, so a change of app bar screen cancels the old collection and starts
    // one on the new button flow. If the app bar is not the nav-button-with-title variant, nothing
    // is collected.
    LaunchedEffect(currentScreen) {
        // Only NavigateBack presses call onBackClick and other buttons are ignored. launchIn(this)
        // ties the collection to this effect's scope, so it stops when the effect leaves
        // composition.
        currentScreen?.buttons?.onEach { button ->
            if (button == Constant.AppBarIcons.NavigateBack) onBackClick()
        }?.launchIn(this)
    }
    // Any UIState other than Loading, Error or Success renders nothing.
    when (val data = stageBreachContributingFactorDetailData) {
        is UIState.Loading -> {
            FactorDetailShimmer()
        }

        is UIState.Error -> {
            // Retry only re-runs the fetch, and the screen changes only when the state flow emits
            // a new state.
            ErrorLoadingSheet(
                onClick = {
                    model.fetchStageOfBreachContributingFactorDetailData()
                }
            )
        }

        is UIState.Success -> {
            FactorDetailsScreenUI(data.data, navController)
        }

        else -> Unit
    }
}

@Composable
fun FactorDetailsScreenUI(
    factorDetailData: StageOfBreachFactorDetailModel,
    navController: NavController,
) {
    // Resolving the view model here under the same owner gives the caller's instance, so card taps
    // update the state the caller holds.
    val model: RiskViewModel = koinViewModel()
    val otherRecommendations = factorDetailData.otherRecommendations
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.cardBackgroundColor)
            .verticalScroll(rememberScrollState()), // Apply vertical scrolling
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty chart list shows a no-data card on a white padded box in place of the chart.
        // The recommended action section below follows the same pattern.
        if (factorDetailData.factorDetails.chartData.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(CustomColor.white)
                    .padding(AppDimens.defaultDimens.extraLarge),
                contentAlignment = Alignment.TopStart,
            ) {
                ErrorLoadingCard(errorCardData = Constant.NoDataError.NoDataCard)
            }
        } else {
            FactorChartCard(factorDetailData.factorDetails)
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        if (factorDetailData.recommendationAction.recommendationAction.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(CustomColor.white)
                    .padding(AppDimens.defaultDimens.extraLarge),
                contentAlignment = Alignment.TopStart,
            ) {
                ErrorLoadingCard(errorCardData = Constant.NoDataError.NoDataCard)
            }
        } else {
            RecommendedActionCard(factorDetailData.recommendationAction)
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

        Text(
            modifier = Modifier.padding(horizontal = AppDimens.defaultDimens.extraLarge),
            text = stringResource(id = R.string.other_recommendation),
            style = header1
        )
        // Unlike the sections above, this no-data box has no white background. The Row below is
        // still emitted even when the list is empty, so its padding still takes space.
        if (otherRecommendations.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppDimens.defaultDimens.extraLarge),
                contentAlignment = Alignment.TopStart,
            ) {
                ErrorLoadingCard(errorCardData = Constant.NoDataError.NoDataCard)
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.defaultDimens.extraLarge)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The index makes each card's test tag distinct, for example index 2 fills the tag
            // resource with "2".
            otherRecommendations.forEachIndexed { index, cardData ->
                OtherRecommendationCard(
                    cardData,
                    tagIdentifier = stringResource(R.string.tag_other_recommendation_card, index.toString())
                ) {
                    // The tapped card is stored in the shared view model first, and navigation to
                    // the route follows.
                    model.updateOtherRecommendationData(cardData)
                    navController.navigate("OTHER_RECOMMENDATION_SCREEN")
                }

                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))
            }
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
    }
}
