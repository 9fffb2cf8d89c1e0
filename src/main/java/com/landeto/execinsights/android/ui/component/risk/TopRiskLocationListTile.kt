/*
 * Draws one tap-to-expand entry for a risky location. The top part shows the region name, a
 * direction arrow and the location's total risk events. The expanded part animates in and holds
 * the per-category breakdown from TopRiskLocationCategoryUI. One saved boolean drives the arrow,
 * the click toggle and the animated visibility together. Test tags combine tagIdentifier and
 * currentIndex so tiles rendered in a list can be told apart.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.screens.risk.TopRiskLocationCategoryUI
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header2
import com.landeto.execinsights.android.utils.noRippleInteractionSource
import com.landeto.execinsights.android.utils.paragraph1
import com.landeto.execinsights.model.risk.TopRiskyLocationDataModel

@Composable
fun TopRiskLocationTile(
    topRiskLocationData: TopRiskyLocationDataModel,
    tagIdentifier: String,
    currentIndex: Int
) {
    // rememberSaveable keeps the expanded flag across recomposition and saved-state restoration
    // such as rotation. Every tile starts collapsed.
    var isExpanded: Boolean by rememberSaveable {
        mutableStateOf(false)
    }
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The click target wraps both the title row and the event-count text, so tapping either
        // one toggles expansion. Passing null indication together with the no-ripple interaction
        // source removes the visual press feedback.
        Column(
            modifier = Modifier.clickable(
                interactionSource = noRippleInteractionSource(),
                indication = null
            )
            {
                isExpanded = !isExpanded
            }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(all = AppDimens.defaultDimens.normal),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the region text all leftover width, which pushes the arrow icon
                // to the row's end edge.
                Text(
                    text = topRiskLocationData.region,
                    modifier = Modifier
                        .addTestTag(
                            stringResource(
                                R.string.tag_text_index,
                                tagIdentifier,
                                currentIndex
                            )
                        )
                        .weight(1f),
                    style = header2
                )
                // A collapsed tile shows the down arrow and an expanded tile shows the up arrow.
                // The arrow's tag omits currentIndex, so all tiles sharing one tagIdentifier also
                // share this tag.
                Icon(
                    painter = painterResource(
                        if (!isExpanded) {
                            R.drawable.ic_arrow_down
                        } else {
                            R.drawable.ic_arrow_up
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_arrow, tagIdentifier))
                )
            }
            // The count is the sum of the four event fields, followed by a space and the
            // risk_events string; for example 3 + 1 + 0 + 2 renders "6 " plus that label. There is
            // no top padding because the row above already pads its bottom.
            Text(
                text = (topRiskLocationData.cmpEvent + topRiskLocationData.dlEvent +
                        topRiskLocationData.lpEvent + topRiskLocationData.easEvent).toString() +
                        " " + stringResource(
                    id = R.string.risk_events
                ),
                modifier = Modifier
                    .addTestTag(
                        stringResource(
                            R.string.tag_risk_event_index,
                            tagIdentifier,
                            currentIndex
                        )
                    )
                    .padding(
                        start = AppDimens.defaultDimens.normal,
                        end = AppDimens.defaultDimens.normal,
                        bottom = AppDimens.defaultDimens.normal
                    ),
                color = CustomColor.lightContrastTextColor,
                style = paragraph1
            )
        }
        // On enter, a 500 ms fade runs together with a non-bouncy spring scale. On exit, the fade
        // and the scale both take 500 ms, and the content leaves composition once the exit
        // finishes.
        AnimatedVisibility(
            visible = isExpanded,
            enter = fadeIn(animationSpec = tween(500)) + scaleIn(
                animationSpec = spring(
                    dampingRatio = Spring.DampingRatioNoBouncy
                )
            ),
            exit = fadeOut(animationSpec = tween(500)) + scaleOut(
                animationSpec = tween(500)
            )
        ) {
            // background comes before padding, so the card color also fills the padded area.
            Column(
                modifier = Modifier
                    .background(CustomColor.cardBackgroundColor)
                    .padding(all = AppDimens.defaultDimens.normal)
            ) {
                // Only the data model and tagIdentifier are passed on; currentIndex is not passed.
                TopRiskLocationCategoryUI(topRiskLocationData = topRiskLocationData, tagIdentifier)
            }
        }
    }
}
