/*
 * Renders a security dashboard card that lists advanced threat categories.
 * AdvancedThreatCategoryCard branches on a UIState. Loading shows a shimmer, success hands the
 * list, update flag and filter to AdvancedThreatCategoryCardUI, and error shows a bordered error
 * card wired to the retry callback. On entering composition, the UI composable starts a view-model
 * span and asks the injected PrefetchManager to prefetch details for every category id under the
 * current filter. It then draws a titled card with one clickable progress row per category,
 * reporting the row's position rather than its id to onClickAction.
 */
package com.landeto.execinsights.android.ui.component.security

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor.contrastTextColor
import com.landeto.execinsights.android.theme.CustomColor.dimColor
import com.landeto.execinsights.android.theme.CustomColor.lightContrastTextColor
import com.landeto.execinsights.android.theme.CustomColor.white
import com.landeto.execinsights.android.theme.dimen.AppDimens.defaultDimens
import com.landeto.execinsights.android.ui.component.common.ProgressBarCardWithTitle
import com.landeto.execinsights.android.ui.component.common.ProgressBarValues
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.model.AdvancedThreatCategoryModel
import com.landeto.execinsights.prefetch.PrefetchManager
import com.landeto.execinsights.viewmodel.SecurityViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Composable function for rendering the advanced threat card.
 *
 * @param advancedThreatState metadata state.
 * @param filterOption default time filter option.
 * @param onClickAction click listener.
 * @param retryAction retry listener.
 */
@Composable
fun AdvancedThreatCategoryCard(
    advancedThreatState: UIState<List<AdvancedThreatCategoryModel>>,
    filterOption : FilterOption,
    onClickAction: (Int) -> Unit,
    retryAction: () -> Unit
) {
    // Any UIState subtype other than these three falls to the else branch and renders nothing.
    when (advancedThreatState) {
        is UIState.Loading -> {
            // The shimmer always shows five placeholder rows, however many categories later
            // arrive.
            ListShimmer(5)
        }

        is UIState.Success -> {
            // isUpdating comes from the Success state, so a refresh keeps the previous rows on
            // screen with an overlay indicator instead of returning to the shimmer.
            AdvancedThreatCategoryCardUI(advancedThreatState.data, onClickAction, advancedThreatState.isUpdating, filterOption)
        }

        is UIState.Error -> {
            // The card's own title resource labels the error card, and the border keeps it
            // visually matched to the bordered success card it stands in for.
            Utils.UIErrorCard(
                error = advancedThreatState.error,
                resourceId = R.string.advanced_threat_category,
                borderRequire = true,
                retryAction = retryAction
            )
        }

        else -> Unit
    }
}

/**
 * Composable function for rendering the advanced threat card.
 *
 * @param advancedThreatCategoryList advanced threat category metadata list.
 * @param onClickAction click listener.
 * @param isUpdating isUpdating state.
 * @param filterOption default time filter option.
 */
@Composable
fun AdvancedThreatCategoryCardUI(
    advancedThreatCategoryList: List<AdvancedThreatCategoryModel>,
    onClickAction: (Int) -> Unit,
    isUpdating: Boolean,
    filterOption: FilterOption
) {
    /**
     * Prefetch threat details data for the available list.
     * */
    val prefetchManager = koinInject<PrefetchManager>()
    val securityViewModel = koinViewModel<SecurityViewModel>()
    // Keyed on Unit, this effect runs once each time the composable enters composition. A later
    // recomposition with a new list or filter does not relaunch it, so the span and prefetch use
    // the values present at first composition.
    LaunchedEffect(Unit) {
        securityViewModel.startChildSpan("Tile-Advance threat category")
        // Ids are passed in list order, and an empty list sends an empty id list with the chosen
        // filter.
        prefetchManager.prefetchThreatDetailsData(advancedThreatCategoryList.map { it.id }, filterOption)
    }
    // The outer Box exists so the update indicator below can be layered over the card's corner.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = defaultDimens.extraSmall)
                .addTestTag(stringResource(R.string.tag_advanced_threat_category)),
            shape = RoundedCornerShape(defaultDimens.normal),
            border = BorderStroke(defaultDimens.minor, dimColor),
        ) {
            Column(
                modifier = Modifier
                    .background(color = white)
                    .padding(defaultDimens.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.advanced_threat_category),
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_advanced_threat_category_title)),
                    color = contrastTextColor,
                    style = header1
                )
                Spacer(modifier = Modifier.height(defaultDimens.small))
                Text(
                    text = stringResource(R.string.advanced_threat_description),
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_advanced_threat_category_subtitle)),
                    color = lightContrastTextColor,
                    style = label
                )
                Spacer(modifier = Modifier.height(defaultDimens.large))
                // Each row reports its index, not the model's id. Tapping the third row calls
                // onClickAction(2), so callers must resolve the index against the same list order.
                advancedThreatCategoryList.forEachIndexed { index, advancedThreat ->
                    Box(
                        modifier = Modifier
                            .clickable(onClick = { onClickAction(index) }, enabled = true)
                            .fillMaxWidth(), contentAlignment = Alignment.TopStart
                    ) {
                        ProgressBarCardWithTitle(
                            index,
                            ProgressBarValues(advancedThreat.title, advancedThreat.value, advancedThreat.percent),
                            tagIdentifier = stringResource(R.string.tag_advanced_threat_category_collection),
                            isAdvanceCategory = true
                        )
                    }
                    // Dividers go only between rows. With three categories, one is drawn after
                    // index 0 and one after index 1, giving two. An empty list draws no rows and
                    // no dividers.
                    if (index != advancedThreatCategoryList.size - 1) {
                        HorizontalDivider()
                    }
                }
            }
        }
        // Declared after the Card, the indicator is drawn on top of it, aligned to the bottom-end
        // corner inside the large padding.
        if (isUpdating) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(defaultDimens.large), contentAlignment = Alignment.TopStart
            ) {
                UpdateState()
            }
        }
    }
}

@Preview(showBackground = true, widthDp = 360)
@Composable
fun AdvanceThreatCategoryCardPreview() {
    // The preview uses an empty Success list, so only the title, description and spacing appear,
    // with no progress rows or dividers.
    val advancedThreats = listOf<AdvancedThreatCategoryModel>()
    AdvancedThreatCategoryCard(UIState.Success(advancedThreats), FilterOption.LAST_14_DAYS, {}, {})
}
