/*
 * Shows the risk score details page: a title and four cards (score trend, risk events, financial
 * risk trend, financial risk factors), each fed by its own state flow from RiskViewModel. On
 * entering composition the screen logs a screen view. It then listens to the app bar's button flow
 * for the back icon and asks the view model to load all page data. If all four states are errors,
 * one error sheet with a retry replaces the whole page; otherwise each card shows its own state
 * and retries only its own section.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.koin.androidx.compose.koinViewModel

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.risk.FinancialRiskFactorCard
import com.landeto.execinsights.android.ui.component.risk.FinancialRiskTrendCard
import com.landeto.execinsights.android.ui.component.risk.RiskEventListCard
import com.landeto.execinsights.android.ui.component.risk.RiskScoreTrendCard
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.viewmodel.RiskViewModel

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * actionBarState supplies the current app bar screen whose button flow is observed, and
 * onBackClick is called only when that flow emits the NavigateBack icon.
 */
@Composable
fun RiskScoreDetailsScreen(
    actionBarState: AppBarState,
    onBackClick: () -> Unit
) {
    val viewModel: RiskViewModel = koinViewModel()
    // Keyed on Unit, so the analytics call runs once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.collectAnalyticsForScreenView("Risk Score Details Screen")
    }
    // Through the delegate, each of these four values is itself the State returned by
    // collectAsState, which is why the cards below read .value.
    val riskScoreTrendState by rememberUpdatedState(viewModel.riskScoreTrendState.collectAsState())
    val riskEventDataState by rememberUpdatedState(viewModel.riskEventDataState.collectAsState())
    val financialRiskDataState by rememberUpdatedState(viewModel.financialRiskDataState.collectAsState())
    val financialRiskFactorDataState by rememberUpdatedState(viewModel.financialRiskFactorDataState.collectAsState())

    // The safe cast yields null for any other app bar screen type; the effect then skips button
    // handling but still fetches the page data.
    val screen = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle
    // Keyed on screen, so a new app bar screen object cancels the old button collection, starts a
    // new one and triggers another full data fetch.
    LaunchedEffect(screen) {
        // Navigate back when the app bar's back button is pressed
        screen?.buttons?.onEach {
            // Every icon other than NavigateBack is ignored.
            when (it) {
                Constant.AppBarIcons.NavigateBack -> {
                    onBackClick()
                }

                else -> {}
            }
        }?.launchIn(this)
        // launchIn starts the collection in this effect's scope without suspending, so the fetch
        // starts right away and the collection ends when the effect is cancelled.
        viewModel.fetchRiskDetailPageData()
    }

    // All four states must be errors for the full-page error; if even one section loads or
    // succeeds, the page is shown and failed cards handle their own retry.
    val shouldShowLoadingError = Utils.hasErrorState(riskScoreTrendState)
            && Utils.hasErrorState(riskEventDataState)
            && Utils.hasErrorState(financialRiskDataState)
            && Utils.hasErrorState(financialRiskFactorDataState)

    if (shouldShowLoadingError) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The retry reloads all four sections, because here every one of them failed.
            ErrorLoadingSheet {
                viewModel.fetchRiskDetailPageData()
            }
        }
    } else {
        // The column scrolls vertically because the four stacked cards can be taller than the
        // screen; each card gets a retry that refetches only its own data.
        Column(
            modifier = Modifier
                .background(color = CustomColor.white)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
            // The test tag is read from a string resource, so UI tests find this title by that
            // resource value.
            Text(
                text = stringResource(id = R.string.risk_score_detail_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = AppDimens.defaultDimens.huge)
                    .addTestTag(stringResource(id = R.string.tag_risk_score_detail_label)),
                style = label,
                color = CustomColor.lightContrastTextColor
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

            // Risk Score Trend
            RiskScoreTrendCard(
                riskScoreTrendDataState = riskScoreTrendState.value,
                retryAction = { viewModel.fetchRiskScoreTrendData() }
            )

            // Divider
            Spacer(
                modifier = Modifier
                    .height(AppDimens.defaultDimens.normal2)
                    .fillMaxWidth()
                    .background(color = CustomColor.stageBreachBackgroundColor)
            )

            // Risk Events
            RiskEventListCard(
                riskEventData = riskEventDataState.value,
                retryAction = { viewModel.fetchEventsData() }
            )

            // Divider
            Spacer(
                modifier = Modifier
                    .height(AppDimens.defaultDimens.normal2)
                    .fillMaxWidth()
                    .background(color = CustomColor.stageBreachBackgroundColor)
            )

            // Financial Risk Trend
            FinancialRiskTrendCard(
                financialRiskDataState = financialRiskDataState.value,
                retryAction = { viewModel.fetchFinancialRiskData() }
            )

            // Divider
            Spacer(
                modifier = Modifier
                    .height(AppDimens.defaultDimens.normal2)
                    .fillMaxWidth()
                    .background(color = CustomColor.stageBreachBackgroundColor)
            )

            // Financial Risk Factors
            FinancialRiskFactorCard(
                financialRiskFactorDataState = financialRiskFactorDataState.value,
                retryAction = { viewModel.fetchFinancialRiskFactorData() }
            )
        }
    }
}
