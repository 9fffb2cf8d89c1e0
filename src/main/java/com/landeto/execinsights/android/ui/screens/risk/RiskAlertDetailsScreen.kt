/*
 * Renders the risk alert details screen: a top bar with a back arrow, a two-tab switcher for
 * ongoing and history alerts, and a body picked by the tab currently stored in RiskViewModel. The
 * screen recomposes from the view model's riskAlertsTab and historyRiskAlertData state flows. Tab
 * clicks go through tabViewClickAction, which changes the tab in the view model and requests
 * alerts filtered to "All Severities". Both the back arrow and the system back gesture call
 * resetOnBackClick before onBackClick.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.TextTabView
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.constant.RiskAlertsTabViewState
import com.landeto.execinsights.model.risk.RiskAlertOngoingDataModel
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun RiskAlertDetailsScreen(
    onBackClick: () -> Unit
) {
    val viewModel = koinViewModel<RiskViewModel>()
    // Keyed on Unit, the effect runs once when the screen enters composition, so the view event is
    // logged once per visit rather than on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.collectAnalyticsForScreenView("Risk Alert Details Screen Ongoing")
    }
    // The State holder itself is kept, not its value, so the tab click lambdas can read the latest
    // history load state when they are clicked.
    val historyAlertState by rememberUpdatedState(viewModel.historyRiskAlertData.collectAsState())
    // The enum's ordinal becomes the default tab index, so it depends on ONGOING and HISTORY
    // lining up with positions 0 and 1 of the title, action and identifier lists.
    val riskAlertTabState = viewModel.riskAlertsTab.collectAsState().value

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.defaultDimens.large),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                stringResource(R.string.risk_alerts),
                modifier = Modifier
                    .addTestTag(stringResource(R.string.tag_top_bar_text))
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = header1
            )
            Image(
                painter = painterResource(id = R.drawable.arrow_back),
                contentDescription = stringResource(R.string.screenBackButton),
                modifier =
                    Modifier
                        .clickable(
                            onClick = {
                                viewModel.resetOnBackClick()
                                onBackClick()
                            },
                            enabled = true
                        )
                        .addTestTag(stringResource(R.string.tag_top_bar_back_button)),
                alignment = Alignment.CenterStart
            )
        }

        TextTabView(
            tabNames = tabTitleList(),
            tabActions = tabViewClickAction(viewModel, historyAlertState),
            defaultSelectedIndex = riskAlertTabState.ordinal,
            tabsIdentifier = tabIdentifierTitleList()
        )

        // The ongoing list is shown at once, while the history list depends on the state of its
        // separate load.
        if (riskAlertTabState == RiskAlertsTabViewState.ONGOING) {
            RiskListScreen()
        } else {
            when (historyAlertState.value) {
                is UIState.Error -> {
                    // On error, the sheet's retry action starts a new history fetch, which moves
                    // the state back through loading.
                    ErrorLoadingSheet {
                        viewModel.fetchHistoryRiskAlertData()
                    }
                }

                is UIState.Success -> {
                    // Keyed on the success value, the filter runs again only when a new history
                    // result arrives, not on each recomposition.
                    LaunchedEffect(historyAlertState.value) {
                        viewModel.getRiskAlertDataBySeverity(
                            "All Severities",
                            RiskAlertsTabViewState.HISTORY
                        )
                    }
                    RiskListScreen()
                }

                is UIState.Loading -> {
                    HistoryAlertsShimmerEffect()
                }

                else -> {}
            }
        }
    }

    // The system back gesture repeats the arrow's steps, so the view model is reset whichever way
    // the user leaves.
    BackHandler {
        viewModel.resetOnBackClick()
        onBackClick()
    }
}

/**
 * Returns click handlers that match tabTitleList by index: index 0 switches to ongoing and index 1
 * switches to history. Each handler does nothing if its tab is already selected.
 */
@Composable
private fun tabViewClickAction(
    viewModel: RiskViewModel,
    historyAlertState: State<UIState<List<RiskAlertOngoingDataModel>?>>
) = listOf<() -> Unit>(
    {
        val riskTab = viewModel.riskAlertsTab.value
        if (riskTab == RiskAlertsTabViewState.HISTORY) {
            viewModel.changeAlertsTab(RiskAlertsTabViewState.ONGOING)
            viewModel.getRiskAlertDataBySeverity(
                "All Severities",
                RiskAlertsTabViewState.ONGOING
            )
        }
    },
    {
        val riskTab = viewModel.riskAlertsTab.value
        if (riskTab == RiskAlertsTabViewState.ONGOING) {
            viewModel.collectAnalyticsForScreenView("Risk Alert Details Screen History")
            viewModel.changeAlertsTab(RiskAlertsTabViewState.HISTORY)
            (historyAlertState.value as? UIState.Success)?.let {
                viewModel.getRiskAlertDataBySeverity(
                    "All Severities",
                    RiskAlertsTabViewState.HISTORY
                )
            }
        }
    }
)

/**
 * The order here must match tabViewClickAction and tabIdentifierTitleList, because all three are
 * matched by index.
 */
@Composable
private fun tabTitleList() = listOf(
    stringResource(R.string.risk_alert_screen_tab_ongoing),
    stringResource(R.string.risk_alert_screen_tab_history)
)

@Composable
private fun tabIdentifierTitleList() = listOf(
    stringResource(R.string.tag_risk_alert_Collection_Ongoing),
    stringResource(R.string.tag_Risk_Alert_Collection_History)
)
