/*
 * Draws the top high-profile threats tile as a bordered card with a title above one row per
 * threat, with dividers between the rows. The list comes from the security view model's state and
 * is collected, so the tile recomposes whenever that state emits. A child span named for the tile
 * starts once, on first composition. HighProfileThreatCard builds each row from a single threat
 * model, and the outer view only loops over the list and places the dividers.
 */
package com.landeto.execinsights.android.ui.component.security

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.header3
import com.landeto.execinsights.android.utils.header4
import com.landeto.execinsights.model.HighProfileThreatModel
import com.landeto.execinsights.viewmodel.SecurityViewModel

import org.koin.androidx.compose.koinViewModel

@Composable
fun TopHighProfileThreatsView() {
    val securityViewModel: SecurityViewModel = koinViewModel()
    // No initial value is given, so this is the StateFlow overload of collectAsState, and the
    // first frame already uses the flow's current list.
    val topHighProfileThreats by securityViewModel.topHighProfileThreatsListState.collectAsState()
    // Keyed on Unit, so list updates do not restart the span; it starts only when the tile enters
    // composition.
    LaunchedEffect(Unit) {
        securityViewModel.startChildSpan("Tile-Top high profile threat")
    }
    // The bottom padding sits outside the border and separates this tile from whatever follows it.
    Card(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(bottom = AppDimens.defaultDimens.extraSmall),
        shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
        border = BorderStroke(AppDimens.defaultDimens.minor, CustomColor.dimColor),

    ) {
        // The white background is applied inside the card's rounded shape and border, and the
        // large padding then insets the content from that edge.
        Column(
            modifier = Modifier.background(CustomColor.white).padding(AppDimens.defaultDimens.large),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.top_high_profile_threats),
                color = CustomColor.contrastTextColor,
                style = header1
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

            // With an empty list, only the title and spacer render, and no placeholder row is
            // shown.
            topHighProfileThreats.forEachIndexed { index, topHighProfileThreat ->
                HighProfileThreatCard(topHighProfileThreat)
                // Dividers go only between rows. For three threats, indices 0 and 1 get one, and
                // index 2 equals size - 1 and does not, so no line trails the last row.
                if (index != topHighProfileThreats.size - 1) HorizontalDivider()
            }
        }
    }
}

/**
 * One threat row: its name and blocked count, its score, and whether it is fully covered.
 */
@Composable
fun HighProfileThreatCard(threat: HighProfileThreatModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppDimens.defaultDimens.normal),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the score text, which pushes
        // the score to the row's end edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = threat.title, color = CustomColor.contrastTextColor, style = header3)
            // The count comes first and the localized word follows a space, for example 12 becomes
            // "12 " plus the blocked string. Because the word order is fixed here, it does not
            // follow the locale.
            Text(
                text = "${threat.numberOfBlocks} " + stringResource(R.string.blocked),
                color = CustomColor.lighterContrastTextColor,
                style = header4
            )
            Text(
                text = stringResource(
                    if (threat.isCompletelyCovered) R.string.covered_by_landeto
                    else R.string.partially_covered_by_landeto
                ),
                color = CustomColor.lighterContrastTextColor,
                style = header4
            )
        }
        // The score is shown with plain toString and no formatting, and the row's vertical
        // alignment centres it against the three-line column.
        Text(text = threat.score.toString(), color = CustomColor.contrastTextColor, style = header1)
    }
}
