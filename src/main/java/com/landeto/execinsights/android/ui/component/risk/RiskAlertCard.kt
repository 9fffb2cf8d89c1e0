/*
 * Renders the risk alerts tile from a supplied UIState: a shimmer while loading, an error card
 * with retry on failure, and RiskAlertCardUI on success. RiskAlertCardUI draws a titled, bordered
 * box. The box holds either a no-data card, or a count of all alerts plus up to three
 * RiskAlertItem rows, and ends with a View More button. The tracing span and the analytics event
 * both go through the RiskViewModel resolved from Koin. Navigation to the full list uses the
 * NavController passed in by the caller.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import org.koin.androidx.compose.koinViewModel
import com.landeto.execinsights.android.ApplicationTheme
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.header2
import com.landeto.execinsights.android.utils.noRippleInteractionSource
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.risk.RiskAlertOngoingDataModel
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState

/**
 * Chooses what to render from uiState and wires the View More click to analytics and navigation;
 * retryAction is only handed to the error card.
 */
@Composable
fun RiskAlertCard(
    isNotDemoMode: Boolean,
    navController: NavController,
    uiState: UIState<List<RiskAlertOngoingDataModel>>,
    retryAction: () -> Unit
) {
    // The view model is only used for the tracing span and the analytics event; the alert data
    // itself comes in through uiState.
    val viewModel = koinViewModel<RiskViewModel>()

    // Keyed on Unit, so the span starts once when the card enters composition, not on every
    // recomposition or state change.
    LaunchedEffect(Unit) {
        viewModel.startChildSpan("Tile-RISK Alert")
    }
    // Any UIState other than Success, Loading or Error falls to the else branch and renders
    // nothing.
    when (uiState) {
        is UIState.Success -> {
            RiskAlertCardUI(
                data = uiState.data,
                viewMoreAction = {
                    if (!isNotDemoMode) {
                        viewModel.collectAnalyticsEvent("risk_event", "risk_alert")
                        navController.navigate("RISK_ALERT_VIEW_ALL_SCREEN")
                    }
                }
            )
        }

        is UIState.Loading -> {
            RiskAlertCardShimmer()
        }

        is UIState.Error -> {
            // The risk_alerts string is passed so the error card carries the same title as the
            // success card, and retryAction lets the user request the data again.
            Utils.UIErrorCard(
                uiState.error,
                R.string.risk_alerts,
                true,
                retryAction
            )
        }
        else -> {}
    }
}

/**
 * Stateless layout for loaded data; clicks are reported only through viewMoreAction, so it holds
 * no navigation or view model logic.
 */
@Composable
fun RiskAlertCardUI(
    data: List<RiskAlertOngoingDataModel>,
    viewMoreAction: () -> Unit
) {
    // Modifier order matters: the border is drawn around the full box, then the bottom padding is
    // applied, so the white background fills only the area above that padding strip.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .border(
                border = BorderStroke(
                    width = AppDimens.defaultDimens.minor,
                    color = CustomColor.dimColor
                ),
                shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
            )
            .padding(bottom = AppDimens.defaultDimens.extraSmall)
            .background(
                color = CustomColor.white,
            ),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier.padding(
                all = AppDimens.defaultDimens.extraLarge
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier
                    .addTestTag(stringResource(R.string.tag_alerts_widget_title))
                    .fillMaxWidth(),
                text = stringResource(R.string.risk_alerts),
                color = CustomColor.black,
                textAlign = TextAlign.Left,
                style = header1
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))

            // An empty list shows the no-data card in place of the count and the rows, but the
            // View More button below is still shown.
            if (data.isEmpty())
            {
                ErrorLoadingCard(errorCardData = Constant.NoDataError.NoDataCard)
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2))
            }
            else
            {
                // The count is the size of the whole list, not of the rows shown; with five alerts
                // it reads 5 while only three rows appear.
                AlertsCountInfoCard(
                    count = data.size.toLong(),
                    icon = R.drawable.ic_risk_alert
                )

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))

                Column(
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    // Only the first three alerts are listed, separated by dividers
                    data.take(3).forEachIndexed { index, riskAlert ->
                        RiskAlertItem(
                            index = index, riskAlertEntriesData = riskAlert
                        )
                        // Dividers go only between rows: with three or more alerts, dividers
                        // follow index 0 and 1; with two alerts, only index 0; with one alert,
                        // none.
                        if (index < data.take(3).size - 1) {
                            HorizontalDivider(
                                modifier = Modifier.fillMaxWidth(),
                                thickness = AppDimens.defaultDimens.mini,
                                color = CustomColor.dimColor
                            )
                        }
                    }
                }
            }
            // Placed after the if/else, so it appears in both the empty and the non-empty case.
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.defaultDimens.normal2),
                onClick = { viewMoreAction() },
                interactionSource = noRippleInteractionSource(),
                content = {
                    Text(
                        "View More", style = header2, color = CustomColor.black
                    )
                },
            )
        }

    }
}

/**
 * Uses an empty Success list, so the preview shows the no-data branch; the trailing lambda is an
 * empty retryAction.
 */
@PreviewScreenSizes
@Composable
fun RiskAlertCardUIPreview() {
    ApplicationTheme {
        RiskAlertCard(
            isNotDemoMode = false,
            rememberNavController(),
            UIState.Success(emptyList())
        ) {

        }
    }
}
