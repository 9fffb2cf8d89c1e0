/*
 * Renders a card of risk events driven by a UIState: a shimmer while loading, a retry card on
 * error, a no-data card when a successful result is empty, and otherwise the event list.
 * RiskEventListCard picks the branch and hands the list to RiskEventListView. That view shows the
 * first five events behind a show more toggle and overlays an updating indicator. Each row comes
 * from EventItem, which expands to list the detail factors whose eventTime matches its event, and
 * formatScoreDiff builds the one-line drop or increase summary. The expand flags live in remember,
 * so they reset when the composable leaves composition and are not saved across configuration
 * changes.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.noRippleInteractionSource
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.model.risk.RiskEventData
import com.landeto.execinsights.model.risk.RiskEventsModel
import com.landeto.execinsights.viewmodel.UIState

@Composable
fun RiskEventListCard(
    riskEventData: UIState<List<RiskEventsModel>>,
    retryAction: () -> Unit,
) {
    when (riskEventData) {
        is UIState.Loading -> {
            // Five placeholder rows, the same count the list shows while collapsed.
            ListShimmer(count = 5)
        }

        is UIState.Error -> {
            // The caller's retryAction becomes the card's click handler, so tapping it asks the
            // caller to load again.
            ErrorLoadingCard(
                stringResource(R.string.financial_risk),
                onClick = retryAction
            )
        }

        is UIState.Success -> {
            // A successful but empty list is treated as no data instead of drawing an empty card
            // with only a title.
            if (riskEventData.data.isEmpty()) {
                // No retry callback is passed here, only the NoDataCard type, so there is nothing
                // to retry from this state.
                ErrorLoadingCard(
                    stringResource(R.string.top_10_key_contributing_events),
                    false,
                    Constant.NoDataError.NoDataCard, false
                )
            } else {
                // isUpdating comes from the Success state, so the current list stays on screen
                // during a refresh while the indicator shows.
                RiskEventListView(
                    riskEventData.isUpdating,
                    riskEventData.data
                )
            }
        }
    }
}

@Composable
fun RiskEventListView(isUpdating: Boolean, data: List<RiskEventsModel>) {
    // Starts false, so a fresh composition shows at most five events until the toggle is tapped.
    var isShowMore by remember { mutableStateOf(false) }
    val riskEventTest = stringResource(R.string.tag_risk_event_detail)

    // The outer Box lets UpdateState sit on top of the Column at its bottom-end corner.
    Box(
        modifier = Modifier
    ) {
        // The Column's test tag is tag_segment_ctrl formatted with the tag_risk_event_detail
        // string.
        Column(
            modifier = Modifier
                .background(CustomColor.white)
                .padding(AppDimens.defaultDimens.extraLarge2)
                .addTestTag(
                    stringResource(
                        R.string.tag_segment_ctrl, riskEventTest
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.top_10_key_contributing_events),
                modifier = Modifier.addTestTag(stringResource(R.string.tag_risk_event_detail_title)),
                style = header1,
                color = CustomColor.contrastTextColor,
            )
            Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge2))

            (if (isShowMore) data else data.subList(0, minOf(5, data.size))).forEachIndexed { index, event ->
                EventItem(event, index)
                // With 8 events and the list collapsed, subList(0, minOf(5, 8)) shows indices 0 to
                // 4. With 3 events, minOf gives 3, so the sublist never runs past the end. A
                // divider follows every shown item, including the last one.
                HorizontalDivider(
                    modifier = Modifier.padding(
                        top = AppDimens.defaultDimens.extraLarge2,
                        bottom = AppDimens.defaultDimens.normal
                    ),
                    thickness = AppDimens.defaultDimens.minor,
                    color = CustomColor.lineSeparator
                )
            }

            // The toggle appears only when there are more than five events. With exactly five, all
            // of them already show and there is no toggle.
            if (data.size > 5)
                Text(
                    text = stringResource(if (isShowMore) R.string.show_less else R.string.show_more),
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .clickable {
                            // Flipping the flag recomposes the list with either the full data or
                            // the first five, and swaps the label between show less and show more.
                            isShowMore = !isShowMore
                        },
                    color = CustomColor.blue,
                )
        }
        // While a refresh is running, the indicator is drawn over the list's bottom-end corner
        // inside the padded Box.
        if (isUpdating) {
            Box(
                modifier = Modifier
                    .align(alignment = Alignment.BottomEnd)
                    .padding(AppDimens.defaultDimens.large)
            ) {
                UpdateState()
            }
        }
    }
}

@Composable
fun EventItem(
    event: RiskEventsModel,
    index: Int
) {
    // Each row keeps its own expanded flag, starting collapsed, independent of its neighbours.
    var isExpanded by remember { mutableStateOf(false) }
    val riskEventItem = stringResource(id = R.string.tag_risk_event_detail_item)
    Column(modifier = Modifier.fillMaxWidth()) {
        // The header row and the summary line form one tap target. It has no indication and uses
        // the no-ripple interaction source, so a tap toggles the row without a ripple.
        Column(
            modifier = Modifier
                .clickable(
                    interactionSource = noRippleInteractionSource(),
                    indication = null
                ) {
                    isExpanded = !isExpanded
                }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppDimens.defaultDimens.normal),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The row index is built into each test tag so that elements of different rows can
                // be told apart.
                Icon(
                    painter = painterResource(R.drawable.event_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(AppDimens.defaultDimens.extraLarge)
                        .addTestTag(
                            stringResource(
                                R.string.tag_icon_index,
                                riskEventItem, index
                            )
                        ),
                    Color.Blue
                )
                Spacer(Modifier.width(AppDimens.defaultDimens.normal))
                // weight(1f) lets the date take the remaining width, which pushes the arrow icon
                // to the row's end.
                Text(
                    text = event.riskEvent.eventDate,
                    Modifier
                        .weight(1f)
                        .addTestTag(
                            stringResource(
                                R.string.tag_text_index,
                                riskEventItem, index
                            )
                        ),
                    style = textLargeMediumBoldStyle,
                    color = CustomColor.contrastTextColor,
                )
                // The arrow points up while expanded and down while collapsed, following
                // isExpanded.
                Icon(
                    painter = painterResource(
                        if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
                    ),
                    contentDescription = null,
                    Modifier.addTestTag(stringResource(R.string.tag_arrow, riskEventItem))
                )
            }
            // The score summary is capped at one line and ellipsized, indented by the huge
            // dimension so it sits under the date text.
            Text(
                text = formatScoreDiff(riskEvent = event.riskEvent),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = AppDimens.defaultDimens.huge)
                    .addTestTag(
                        stringResource(
                            R.string.tag_description_index,
                            riskEventItem, index
                        )
                    ),
                color = CustomColor.lightContrastTextColor,
                style = label,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // On enter, the panel fades in over 500 ms while scaling in with a spring whose damping
        // ratio is 1, so the scale does not overshoot. On exit, both the fade and the scale use
        // 500 ms tweens.
        AnimatedVisibility(
            visible = isExpanded,
            enter = fadeIn(
                animationSpec = tween(durationMillis = 500)
            ) + scaleIn(
                spring(dampingRatio = 1f)
            ),
            exit = fadeOut(animationSpec = tween(500)) + scaleOut(
                tween(500)
            )
        ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppDimens.defaultDimens.extraLarge2)
                        .background(CustomColor.cardBackgroundColor)
                        .addTestTag(
                            stringResource(
                                R.string.tag_subtext_index,
                                riskEventItem, index
                            )
                        )
                ) {
                    // Only detail entries whose eventTime equals this event's eventTime are
                    // listed, each as its factor name followed by its scoreDiff. If none match,
                    // the expanded panel is an empty background strip.
                    event.riskEventDetailData.forEach {
                        if (it.eventTime == event.riskEvent.eventTime)
                            Text(
                                text = "• ${it.factorName} (${it.scoreDiff})",
                                modifier = Modifier.padding(
                                    start = AppDimens.defaultDimens.xxLarge2,
                                    top = AppDimens.defaultDimens.normal,
                                    bottom = AppDimens.defaultDimens.small
                                ),
                                color = CustomColor.contrastTextColor,
                            )
                    }
                }
        }
    }
}

/**
 * This is composable because stringResource needs a composition, so it can only be called from
 * composable code such as EventItem.
 */
@Composable
fun formatScoreDiff(riskEvent: RiskEventData): String {
    val prevScore = riskEvent.prevScore
    val currScore = riskEvent.currScore
    // A negative scoreDiff uses point_drop with the absolute value. Zero or positive uses
    // point_increase with the raw value. For example, scoreDiff -12 with prevScore 80 and
    // currScore 68 formats point_drop with 12, 80 and 68.
    val scoreDiff = if (riskEvent.scoreDiff < 0) {
        "${
            stringResource(
                R.string.point_drop,
                kotlin.math.abs(riskEvent.scoreDiff),
                prevScore,
                currScore
            )
        }"
    } else {
        "${
            stringResource(
                R.string.point_increase,
                riskEvent.scoreDiff,
                prevScore,
                currScore
            )
        }"
    }
    return scoreDiff
}
