/*
 * Draws a tappable card for one risk factor: a top row with the title, a score badge and an
 * optional forward arrow, then a description line beneath it. getScoreBoxColor turns the severity
 * string into one of the RiskMeterArcColors entries for the badge background, while the card
 * itself picks the badge text colour from the same string. Every text, the badge and the arrow
 * carry test tags built from tagIdentifier.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens.defaultDimens
import com.landeto.execinsights.android.ui.component.RiskMeterArcColors
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.android.utils.textNormalStyle

/**
 * The whole card fires onClick. The severity string drives both the badge background and the badge
 * text colour, and is matched case-sensitively. Cards left at the default tagIdentifier all build
 * the same test tags.
 */
@Composable
fun FactorDetailCard(
    title: String,
    score: Double,
    description: String,
    severity: String,
    shouldShowArrow: Boolean = true,
    tagIdentifier: String = "",
    onClick: () -> Unit
) {
    // Modifier order matters here: the background covers the vertical padding, but clickable comes
    // after the padding, so only the inner content area responds to taps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CustomColor.white)
            .padding(vertical = defaultDimens.extraLarge)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Row for Title, Score Box, and Arrow Image
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween, // Title on the left, Score/Arrow on the right
            verticalAlignment = Alignment.Top
        ) {

            // Title Text with Weight to take remaining space
            Box(
                modifier = Modifier
                    .weight(1f) // Use weight to take available space
                    .padding(end = defaultDimens.small),
                contentAlignment = Alignment.TopStart
            ) {
                // Taking weight(1f) in its parent Box, the title absorbs the width the badge and
                // arrow leave free, so a long title wraps rather than pushing them off the row.
                Text(
                    text = title,
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_title, tagIdentifier)),
                    color = CustomColor.contrastTextColor,
                    style = textLargeMediumBoldStyle,
                )
            }

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The badge's rounded background comes before its padding, so the colour also
                // fills the padded area around the score.
                Box(
                    modifier = Modifier
                        .background(
                            color = getScoreBoxColor(severity),
                            RoundedCornerShape(defaultDimens.extraSmall)
                        )
                        .padding(
                            horizontal = defaultDimens.normal,
                            vertical = defaultDimens.minor
                        ).addTestTag(stringResource(R.string.tag_card_color, tagIdentifier)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The score is shown with Double.toString and no rounding, so 2.03 shows as
                    // "2.03" and 2.0 as "2.0". Only the exact string "LOW" gets black text; every
                    // other severity gets white text.
                    Text(
                        text = score.toString(),
                        modifier = Modifier.addTestTag(stringResource(R.string.tag_score, tagIdentifier)),
                        color = if (severity == "LOW") CustomColor.black else CustomColor.white, // Dynamic text color
                        style = textNormalStyle,
                    )
                }
            }
            // This spacer is placed whether or not the arrow is shown, so the gap after the badge
            // stays even when shouldShowArrow is false.
            Spacer(modifier = Modifier.width(defaultDimens.large))

            // The arrow has a null contentDescription, so accessibility services skip it.
            if (shouldShowArrow) {
                Image(
                    painter = painterResource(R.drawable.arrow_forward24),
                    contentDescription = null,
                    modifier = Modifier
                        .size(defaultDimens.large2)
                        .addTestTag(stringResource(R.string.tag_icon, tagIdentifier))
                )
            }


        }

        // This spacer separates the title row from the description row.
        Spacer(modifier = Modifier.height(defaultDimens.small))

        // Row for the smaller text at the bottom
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = description,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_info, tagIdentifier)),
                color = CustomColor.lightContrastTextColor,
                style = label,
            )
        }
    }
}

/**
 * The match is exact and case-sensitive, so "high" or "Critical" fall through to the default
 * branch. For example, "HIGH" picks entry index 2.
 */
fun getScoreBoxColor(severity:String): Color {
    return when (severity) {
        "HIGH" -> RiskMeterArcColors.entries[2].riskArcColor
        "CRITICAL" -> RiskMeterArcColors.entries[3].riskArcColor
        "MEDIUM" -> RiskMeterArcColors.entries[1].riskArcColor
        else -> {  // LOW Or ""
            // LOW, an empty string and any unknown value all share index 0.
            RiskMeterArcColors.entries[0].riskArcColor
        }
    }

}

@Composable
@Preview(showBackground = true)
fun FactorDetailPreview() {
    // The preview uses a long title to show the title wrapping beside the badge, and CRITICAL to
    // show the index 3 colour with white score text.
    FactorDetailCard(
        title = "Private function to determine the background color of the box",
        score = 2.03,
        description = "Private function to determine the background color of the box",
        severity = "CRITICAL",
        onClick = {}
    )
}
