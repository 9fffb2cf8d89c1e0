/*
 * Renders the Stages of Breach risk tile from a UIState, showing an error card with retry, a
 * shimmer placeholder, or the loaded content. On success, StageOfBreachCardUI asks getStagesData
 * for a fixed list of four stages and draws each as an expandable card, with connecting lines
 * between them and a footer built from the model's end date. Tapping a stage runs the caller's
 * onClick and then records the tapped stage's position in the shared RiskViewModel. A small
 * progress indicator overlays the tile while a refresh is in flight.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Text
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.StagesOfBreachExpandableCard
import com.landeto.execinsights.android.ui.component.VerticalLine
import com.landeto.execinsights.android.ui.component.common.loading.StagesOfBreachShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.textNormalMediumBoldStyle
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.risk.StageData
import com.landeto.execinsights.model.risk.StagesOfBreachDataModel
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

/**
 * Picks what to draw purely from the state type; retryAction is only reachable through the error
 * card.
 */
@Composable
fun StageOfBreachCard(
    isNotDemoMode: Boolean,
    stagesOfBreachDataUIState: UIState<StagesOfBreachDataModel>,
    onClick: () -> Unit,
    retryAction: () -> Unit,
) {
    // Any UIState other than Error, Loading or Success falls through to the empty branch and draws
    // nothing.
    when (stagesOfBreachDataUIState) {
        is UIState.Error -> {
            Utils.UIErrorCard(
                stagesOfBreachDataUIState.error,
                R.string.stagesOfBreach,
                true,
                retryAction
            )
        }

        is UIState.Loading -> {
            StagesOfBreachShimmer()
        }

        is UIState.Success -> {
            StageOfBreachCardUI(
                isNotDemoMode = isNotDemoMode,
                onClick = onClick,
                stagesOfBreachDataUIState.data,
                isUpdating = stagesOfBreachDataUIState.isUpdating,
            )
        }

        else -> {}
    }
}

@Composable
fun StageOfBreachCardUI(
    isNotDemoMode: Boolean,
    onClick: () -> Unit,
    data: StagesOfBreachDataModel,
    isUpdating: Boolean,
) {
    // The view model comes from Koin, so the tile shares whatever RiskViewModel instance Koin
    // resolves for the current owner rather than creating its own.
    val stagesOfBreachViewModel: RiskViewModel = koinViewModel()
    // Keyed on Unit, so the span starts once when this composable enters composition, not on every
    // recomposition such as an isUpdating change.
    LaunchedEffect(Unit) {
        stagesOfBreachViewModel.startChildSpan("Tile-Stages of Breach")
    }

    val stagesData = getStagesData(data)
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column {
            Text(
                text = stringResource(R.string.stagesOfBreach),
                color = CustomColor.contrastTextColor,
                style = header1,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_breach_stage_title)),
            )
            Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))
            // The card shows a one-based number but the view model receives the zero-based list
            // index, so tapping the third stage displays 3 and stores 2; the caller's onClick
            // fires before the index is stored.
            stagesData.forEachIndexed { index, stage ->
                StagesOfBreachExpandableCard(
                    riskScore = stage.riskScore,
                    title = stringResource(stage.titleResId),
                    detail = stringResource(stage.detailResId),
                    index = index + 1, // Stages are numbered starting from 1
                    tagIdentifier = stringResource(stage.tagResId),
                    isNotProvision = isNotDemoMode,
                    onClick = { onClick()
                        stagesOfBreachViewModel.updateBreachSelectionIndex(index)
                    }
                )
                // Lines go only between cards, so four stages produce three connectors and none
                // trails the last card.
                if (index != stagesData.lastIndex) {
                    VerticalLine(
                        modifier = Modifier
                            .height(
                                AppDimens.defaultDimens.xxLarge
                            )
                            .padding(start = AppDimens.defaultDimens.xxLarge3)
                    )
                }
            }

            Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))
            // The footer text is formatted with the model's endDate as its argument.
            Text(
                text = stringResource(R.string.scores_above, data.endDate),
                color = CustomColor.stageBreachDetailTextColor,
                style = textNormalMediumBoldStyle,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(AppDimens.defaultDimens.xxLarge2))
        }
        // Because the outer Box stacks its children, this indicator is drawn over the bottom-right
        // corner of the content instead of pushing it down.
        if (isUpdating) {
            Box(modifier = Modifier.align(Alignment.BottomEnd).padding(AppDimens.defaultDimens.large)) {
                UpdateState()
            }
        }
    }
}

/**
 * List order fixes both the on-screen order and the index sent to updateBreachSelectionIndex, so
 * reordering these entries changes which stage a stored selection refers to.
 */
@Composable
fun getStagesData(data: StagesOfBreachDataModel): List<StageData> = listOf(
    StageData(
        data.externalAttackSurface,
        R.string.external_attack_surface_risk,
        R.string.external_attack_surface_description,
        R.string.tag_breach_stage_attack_surface
    ),
    StageData(
        data.compromise,
        R.string.compromise_risk,
        R.string.compromise_description,
        R.string.tag_breach_stage_attack_compromise
    ),
    StageData(
        data.lateralPropagation,
        R.string.lateral_propagation_risk,
        R.string.lateral_propagation_description,
        R.string.tag_breach_stage_attack_lateral
    ),
    StageData(
        data.dataLoss,
        R.string.data_loss_risk,
        R.string.data_loss_description,
        R.string.tag_breach_stage_attack_data_loss
    )
)
