/*
 * Renders the detail page for one risky asset from a Koin-provided RiskViewModel, using three
 * separate states: asset detail, score trend and event contributors. Each state gets its own card,
 * and the cards are stacked in a scrollable white column. On entry the screen logs a view event.
 * Whenever the app bar's screen action changes, it reloads all page data and listens to the bar's
 * buttons so that the back icon calls onBackClick. Only when all three states are errors is the
 * page replaced by one error sheet that reloads everything; otherwise each card retries just its
 * own section.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.SpacerWithColor
import com.landeto.execinsights.android.ui.component.risk.RiskScoreEventContributorCard
import com.landeto.execinsights.android.ui.component.risk.RiskyAssetScoreTrendCard
import com.landeto.execinsights.android.ui.component.risk.RiskyAssetsDetailCard
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.viewmodel.RiskViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@Composable
fun RiskyAssetDetailScreen(
    actionBarState: AppBarState,
    onBackClick: () -> Unit,
) {
    val viewModel = koinViewModel<RiskViewModel>()
    // Keyed on Unit, this effect runs once each time the screen enters composition, so
    // recompositions do not log the screen view again.
    LaunchedEffect(Unit) {
        viewModel.collectAnalyticsForScreenView(screenName = "Risky Assets Details Screen")
    }

    // Here rememberUpdatedState wraps the State returned by collectAsState, so the delegate yields
    // a State object rather than its content; this is why the code below reads detailState.value
    // and passes the State itself to Utils.hasErrorState.
    val detailState by rememberUpdatedState(viewModel.riskyAssetDetailState.collectAsState())
    val trendState by rememberUpdatedState(viewModel.riskyAssetDetailTrendState.collectAsState())
    val contributorState by rememberUpdatedState(viewModel.riskScoreEventContributorState.collectAsState())
    // The safe cast gives null when the current screen action is any other ScreenAction type. In
    // that case the effect below still fetches data but collects no button events.
    val appBarWithNavButtonAndTitle = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle

    val selectedRiskyAssetState = viewModel.selectedRiskyAssetState

    // Because the effect is keyed on the app bar action, a new action cancels the previous run,
    // including its button collection, and starts a fresh fetch and subscription.
    LaunchedEffect(appBarWithNavButtonAndTitle) {
        viewModel.fetchRiskyAssetDetailPageData()

        // The launchIn(this) call ties button collection to the effect's coroutine scope, so
        // collection ends when the key changes or the screen leaves composition.
        appBarWithNavButtonAndTitle?.buttons?.onEach { appBarButton ->
            when (appBarButton) {
                // Only the navigate-back icon is handled; every other button value is ignored on
                // this screen.
                Constant.AppBarIcons.NavigateBack -> {
                    onBackClick.invoke()
                }

                else -> {

                }
            }
        }?.launchIn(this)
    }

    // All three sections must have failed before the full-screen error appears. If even one loads,
    // the normal layout is shown and each failed card offers its own retry.
    if (
        Utils.hasErrorState(detailState)
        && Utils.hasErrorState(trendState)
        && Utils.hasErrorState(contributorState)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Error state
            ErrorLoadingSheet(
                onClick = {
                    viewModel.fetchRiskyAssetDetailPageData()
                }
            )
        }
    } else {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // Vertical scrolling lets the three stacked cards and their spacers extend past the
            // screen height.
            Column(
                modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Row 1: Risky asset detail
                RiskyAssetsDetailCard(
                    selectedRiskyAssetState,
                    detailState.value,
                    retryAction = {
                        viewModel.fetchRiskyAssetsDetailData()
                    })
                // Spacer
                SpacerWithColor(
                    modifier =
                    Modifier.fillMaxWidth().height(AppDimens.defaultDimens.normal)
                        .background(
                            CustomColor.cardBackgroundColor
                        )
                )

                // Row 2: Risky asset score trend
                RiskyAssetScoreTrendCard(
                    trendState.value, retryAction = {
                        viewModel.fetchRiskyAssetsScoreTrendDetail()
                    }
                )
                // Spacer
                SpacerWithColor(
                    modifier =
                    Modifier.fillMaxWidth().height(AppDimens.defaultDimens.normal)
                        .background(
                            CustomColor.cardBackgroundColor
                        )
                )

                // Row 3: Risk score event contributors
                RiskScoreEventContributorCard(
                    contributorState.value, retryAction = {
                        viewModel.fetchRiskScoreEventContributorData()
                    }
                )
            }
        }
    }
}
