/*
 * Renders the sandbox-threats dashboard tile from a UI state holding per-month SandboxThreatsModel
 * entries. SandboxThreatsCard picks among an error card, a shimmer, a no-data card, a blurred
 * sample tile with a subscription prompt, or the real tile. SandboxThreatsCardUI keeps the chosen
 * month, which MonthDropdown reports back through its onClick callback. It then passes the
 * matching model to SankeyChartUICard, which builds one source node and three target nodes for
 * SankeyChart. The month choice only matters under the LAST_90_DAYS filter. Any other filter
 * always charts the first entry of the list.
 */
package com.landeto.execinsights.android.ui.component.security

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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.SandboxThreatCardShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.sankeychart.SankeyChart
import com.landeto.execinsights.android.ui.component.common.sankeychart.SankeyNodeLink
import com.landeto.execinsights.android.ui.component.common.sankeychart.SankeyViewData
import com.landeto.execinsights.android.ui.component.experience.SubscriptionCard
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.crop
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.data.response.SubscriptionInfoData
import com.landeto.execinsights.model.security.SandboxThreatsModel
import com.landeto.execinsights.viewmodel.SecurityViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

/**
 * SandboxThreatsCard is a composable function that displays the security sandbox threats card.
 *
 * @param uiState The UI state containing the sandbox threats data.
 * @param currentSelectedFilter The currently selected filter option.
 * @param retryAction The action to retry loading data in case of an error.
 * @param subscriptionInfo The user's subscription information.
 * @param navigate The navigation action passed to the card.
 */
@Composable
fun SandboxThreatsCard(
    uiState: UIState<List<SandboxThreatsModel>>,
    currentSelectedFilter: FilterOption,
    retryAction: () -> Unit,
    subscriptionInfo: SubscriptionInfoData,
    navigate: () -> Unit,
) {
    // Loading shows the shimmer whatever the subscription. Error and Success both check
    // isZSecWebSandbox first, so a user without it always sees the blurred sample tile, not their
    // data or the error.
    when (uiState) {
        is UIState.Error -> {
            // Only subscribed users get the retryable error card, whose callback just forwards to
            // retryAction.
            if (subscriptionInfo.isZSecWebSandbox) {
                Utils.UIErrorCard(
                    uiState.error,
                    R.string.sandbox_threats,
                ) { retryAction() }
            } else {
                DummySandboxThreat(currentSelectedFilter, navigate)
            }
        }

        is UIState.Loading -> {
            SandboxThreatCardShimmer()
        }

        is UIState.Success -> {
            if (!subscriptionInfo.isZSecWebSandbox) {
                DummySandboxThreat(currentSelectedFilter, navigate)
            } else {
                val data = uiState.data
                val maliciousFileCount =
                    data.sumOf { it.maliciousFileCount }
                // The check uses the sum over all months, not the selected month. For example,
                // counts of 0 and 5 give 5, so the chart tile shows, and picking the month with 0
                // then shows the per-filter empty card inside SankeyChartUICard.
                if (data.isEmpty() || maliciousFileCount == 0) {
                    ErrorLoadingCard(
                        stringResource(R.string.sandbox_threats),
                        errorCardData = Constant.NoDataError.NoDataCard,
                    )
                } else {
                    SandboxThreatsCardUI(
                        isUpdating = uiState.isUpdating,
                        data = data,
                        selectedFilterOption = currentSelectedFilter,
                        navigate,
                    )
                }
            }
        }
    }
}

/**
 * Draws the full tile with one fixed July entry and isSubscribed = false, so its content column is
 * blurred and faded. SubscriptionCard is then centred on top of it.
 */
@Composable
fun DummySandboxThreat(
    currentSelectedFilter: FilterOption,
    navigate: () -> Unit,
) {
    // Box stacks its children in order, so SubscriptionCard, declared second, is drawn above the
    // blurred tile.
    Box(contentAlignment = Alignment.Center) {
        SandboxThreatsCardUI(
            isUpdating = false,
            data =
                listOf(
                    SandboxThreatsModel(10, 0, 7, 3, 1722470399999, "July"),
                ),
            selectedFilterOption = currentSelectedFilter,
            navigate = navigate,
            isSubscribed = false,
        )
        SubscriptionCard()
    }
}

/**
 * SandboxThreatsCardUI is a composable function that displays the user interface for the
 * security sandbox threats card.
 *
 * @param data The data containing the sandbox threats information.
 * @param selectedFilterOption The currently selected filter option.
 * @param isSubscribed Indicates whether the user is subscribed to the sandbox threats feature.
 */
@Composable
fun SandboxThreatsCardUI(
    isUpdating: Boolean,
    data: List<SandboxThreatsModel>,
    selectedFilterOption: FilterOption,
    navigate: () -> Unit,
    isSubscribed: Boolean = true,
) {
    // Starts empty and is filled once MonthDropdown's LaunchedEffect calls onClick with its first
    // month. On the very first frame under LAST_90_DAYS, the lookup below finds no match, so the
    // zero model is charted and SankeyChartUICard shows its no-filter-data card until that effect
    // runs.
    val selectedMonth = remember { mutableStateOf("") }
    // Under LAST_90_DAYS, the model whose month equals the picked month is charted. Otherwise the
    // first entry is charted. If nothing matches, or the list is empty, an all-zero model is used,
    // so SankeyChartUICard takes its empty branch instead of charting zeros.
    val selectedData =
        when (selectedFilterOption) {
            FilterOption.LAST_90_DAYS -> {
                data.firstOrNull { it.month == selectedMonth.value }
            }

            else -> data.firstOrNull() // Default to the first element for other options
        } ?: SandboxThreatsModel(0, 0, 0, 0, 0, "")
    // Keeps the list order and any duplicates. MonthDropdown shows these months in reverse.
    val months = data.map { it.month } // Get all months from the data
    // Applied only when isSubscribed is false. It paints white, drops opacity to 0.2 and blurs by
    // the normal dimension.
    val blurModifier =
        Modifier
            .background(CustomColor.white)
            .alpha(0.2f)
            .blur(AppDimens.defaultDimens.normal)

    // Resolves SecurityViewModel through Koin. It is used here only to open the tracing span
    // below.
    val securityViewModel: SecurityViewModel = koinViewModel()

    // Keyed on Unit, so the span is started once each time this tile enters composition, not on
    // every recomposition or month change.
    LaunchedEffect(Unit) {
        securityViewModel.startChildSpan("Tile-Sandbox Threat")
    }

    // The tile's outer container. The content card and, while updating, a small indicator are
    // layered inside it, top-start aligned.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .addTestTag(stringResource(R.string.tag_sandbox_threat_card))
                .clickable(enabled = false) { navigate() },
        contentAlignment = Alignment.TopStart,
    ) {
        Card(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(bottom = AppDimens.defaultDimens.extraSmall),
            shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
            border =
                BorderStroke(
                    AppDimens.defaultDimens.minor,
                    CustomColor.dimColor,
                ),
        ) {
            Column(
                modifier =
                    Modifier
                        .then(
                            if (!isSubscribed) {
                                blurModifier
                            } else {
                                Modifier
                            },
                        )
                        .background(CustomColor.white)
                        .padding(AppDimens.defaultDimens.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.sandbox_threats),
                        modifier =
                            Modifier
                                .addTestTag(stringResource(R.string.tag_sandbox_threat_title)),
                        color = CustomColor.contrastTextColor,
                        style =
                            header1,
                    )
                    // With an empty list no dropdown is composed. selectedMonth then stays empty
                    // and selectedData falls back to the zero model.
                    if (months.isNotEmpty()) {
                        MonthDropdown(
                            selectedFilterOption = selectedFilterOption,
                            months = months,
                            onClick = { selectedMonth.value = it },
                        )
                    }
                }
                Spacer(
                    modifier =
                        Modifier
                            .height(AppDimens.defaultDimens.small),
                )
                Text(
                    text = stringResource(R.string.sandbox_threat_description),
                    modifier =
                        Modifier
                            .addTestTag(stringResource(R.string.tag_sandbox_threat_description)),
                    color = CustomColor.lightContrastTextColor,
                    style =
                        label,
                )
                Spacer(
                    modifier =
                        Modifier
                            .height(AppDimens.defaultDimens.large),
                )
                // Gets the month's model or the all-zero fallback, never null, because of the
                // elvis default above.
                SankeyChartUICard(
                    chartData = selectedData,
                )
            }
        }
        // Overlays the update indicator at the card's bottom-end corner while a refresh is in
        // progress. The last successful data stays visible underneath.
        if (isUpdating) {
            Box(
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(AppDimens.defaultDimens.large),
                contentAlignment = Alignment.TopStart,
            ) {
                UpdateState()
            }
        }
    }
}

/**
 * Shows the per-filter empty card when the source node's value, the malicious file count, is zero.
 * Otherwise it draws the Sankey chart in a white box of fixed height.
 */
@Composable
fun SankeyChartUICard(chartData: SandboxThreatsModel) {
    val sankeyNodeLink = createSankeyNodeLink(chartData)
    // Only the source value is tested. A model with malicious files but zero allowed, blocked and
    // isolated counts still draws the chart.
    if (sankeyNodeLink.sankeySource.value == 0) {
        ErrorLoadingCard(
            errorCardData = Constant.NoDataError.NoFilterData,
        )
    } else {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.sandboxThreatCardHeight)
                    .background(Color.White),
            contentAlignment = Alignment.Center,
        ) {
            SankeyChart(sankeyNodeLink)
        }
    }
}

@Composable
private fun createSankeyNodeLink(model: SandboxThreatsModel): SankeyNodeLink {
    val source =
        SankeyViewData(
            title = stringResource(R.string.malicious_files),
            value = model.maliciousFileCount,
            color = CustomColor.redBrown,
        )

    // Target order is allowed, blocked, isolated, and SankeyChart receives them in that order.
    // Blocked and isolated share the same colour.
    val targets =
        listOf(
            createSankeyViewData(
                R.string.allowed,
                model.maliciousFileAllowedCount,
                CustomColor.mulBerryMaroon,
            ),
            createSankeyViewData(
                R.string.blocked,
                model.maliciousFileBlockedCount,
                CustomColor.darkGreen,
            ),
            createSankeyViewData(
                R.string.isolated,
                model.maliciousFileIsolatedCount,
                CustomColor.darkGreen,
            ),
        )

    return SankeyNodeLink(source, targets)
}

/**
 * Small helper that resolves the title string and wraps it with the value and colour. It must also
 * be called from composition.
 */
@Composable
private fun createSankeyViewData(
    titleRes: Int,
    value: Int,
    color: Color,
) = SankeyViewData(
    title = stringResource(titleRes),
    value = value,
    color = color,
)

/**
 * Month picker with a calendar icon and the current month text. Each selection is pushed to the
 * caller through onClick, including the initial first month.
 */
@Composable
fun MonthDropdown(
    selectedFilterOption: FilterOption,
    months: List<String>,
    onClick: (String) -> Unit,
) {
    // Controls only whether the menu is expanded. It is set by tapping the row and cleared on
    // dismiss or on picking an item.
    val isDropdownOpen = remember { mutableStateOf(false) }
    // Remembered without a key, so it starts at the first month and is not reset if the months
    // list later changes. If months is empty it starts as an empty string.
    val selectedMonth = remember { mutableStateOf(months.firstOrNull() ?: "") }

    // Check if MonthDropdown should be disabled
    val isDisabled = selectedFilterOption != FilterOption.LAST_90_DAYS

    // Runs on first composition and again after each change of the selected month. This is how the
    // parent's selectedMonth gets its first value without the user tapping.
    LaunchedEffect(selectedMonth.value) {
        onClick(selectedMonth.value)
    }
    // When the filter is not LAST_90_DAYS, the row cannot be tapped and is drawn at half opacity.
    // It still shows the first month, which matches the first-entry model the parent charts in
    // that case.
    Box(
        modifier =
            Modifier
                .clickable(enabled = !isDisabled) { isDropdownOpen.value = true }
                .alpha(if (isDisabled) 0.5f else 1f),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(id = R.drawable.calendar),
                contentDescription = stringResource(R.string.sandbox_threat_calendar_icon_contentdescription),
                modifier = Modifier.addTestTag(stringResource(R.string.tag_sandbox_threat_calender_icon)),
            )
            Text(
                modifier =
                    Modifier
                        .addTestTag(stringResource(R.string.tag_sandbox_threat_date_text))
                        .padding(AppDimens.defaultDimens.small)
                        .align(
                            Alignment.CenterVertically,
                        ),
                text = selectedMonth.value,
                color = CustomColor.lightContrastTextColor,
                style =
                    label,
            )
        }

        // The menu's vertical padding is trimmed through the crop modifier by the small dimension.
        DropdownMenu(
            expanded = isDropdownOpen.value,
            onDismissRequest = { isDropdownOpen.value = false },
            modifier =
                Modifier
                    .crop(vertical = AppDimens.defaultDimens.small),
        ) {
            // Lists months newest-last reversed, so the last entry of data appears at the top. The
            // index counts positions in the reversed list.
            months.reversed().forEachIndexed { index, month ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = month,
                            color =
                                if (month == selectedMonth.value) {
                                    CustomColor.contrastTextColor
                                } else {
                                    CustomColor.lightContrastTextColor
                                },
                            style = label,
                        )
                    },
                    onClick = {
                        selectedMonth.value = month
                        isDropdownOpen.value = false
                    },
                    modifier = Modifier.background(CustomColor.white),
                )
                // Draws a divider after every item except the last. For three months that gives
                // two dividers, after positions 0 and 1.
                if (index < months.size - 1) {
                    HorizontalDivider(thickness = AppDimens.defaultDimens.mini, color = CustomColor.dimColor)
                }
            }
        }
    }
}
