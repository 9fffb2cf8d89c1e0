/*
 * Renders one tappable risk-stage card: a circular icon badge, a bold title and a forward arrow, a
 * detail line, the rounded score beside a slider that places it against the peer score, and a
 * caption with the peer average. The card gets its RiskViewModel from Koin and reads the
 * provisioning-mode flag from it, which decides whether taps on the card reach onClick. Each
 * tagged element builds its test tag from a string resource formatted with tagIdentifier, so
 * several cards on one screen keep distinct tags.
 */
package com.landeto.execinsights.android.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textSmallStyle
import com.landeto.execinsights.model.risk.RiskScoreData
import com.landeto.execinsights.viewmodel.RiskViewModel
import org.koin.androidx.compose.koinViewModel
import kotlin.math.roundToInt

/**
 * The icon parameter is a drawable resource id passed to painterResource. onClick runs only while
 * the view model's provisioning flag is true.
 */
@Composable
fun StageBreachCard(
    riskScore: RiskScoreData,
    title: String,
    detail: String,
    icon: Int,
    tagIdentifier: String,
    onClick: () -> Unit
) {

    // Create the viewmodel
    val vmRisk: RiskViewModel = koinViewModel()
    // collectAsState yields a State<Boolean>, and wrapping that in rememberUpdatedState and
    // delegating with by gives provisioning the State object itself rather than a Boolean, which
    // is why the clickable modifier reads provisioning.value.
    val provisioning by rememberUpdatedState(vmRisk.isProvisionMode.collectAsState())

    // Background and border share the same rounded shape, so the border is drawn on the filled
    // card's edge. Because clickable comes after padding, the tap target covers only the content
    // inside the extraLarge padding, not the padded margin.
    Column(
        modifier = Modifier.background(
            color = CustomColor.stageBreachBackgroundColor,
            shape = RoundedCornerShape(AppDimens.defaultDimens.normal2)
        ).border(
            width = AppDimens.defaultDimens.minor,
            color = CustomColor.stageBreachStrokeColor,
            shape = RoundedCornerShape(AppDimens.defaultDimens.normal2)
        ).padding(AppDimens.defaultDimens.extraLarge)
            .clickable(enabled = provisioning.value) { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The OutlinedButton serves as a round highlighted badge. A zero-width border in the
            // container color hides the outline. Its empty onClick still takes touches on the
            // icon, so taps there do not reach the card's click handler.
            OutlinedButton(
                modifier = Modifier.size(AppDimens.defaultDimens.huge)
                    .addTestTag(stringResource(R.string.tag_icon, tagIdentifier)),
                onClick = { },
                shape = CircleShape,
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = CustomColor.stageBreachIconHighlighterColor,
                    contentColor = Color.Black
                ),
                border = BorderStroke(0.dp, CustomColor.stageBreachIconHighlighterColor),
                contentPadding = PaddingValues(AppDimens.defaultDimens.mini)
            ) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = "content description"
                )
            }
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))
            Text(
                text = title,
                fontWeight = FontWeight.Bold,
                fontSize = TextSize.large,
                modifier = Modifier.addTestTag("${stringResource(R.string.tag_title, tagIdentifier)}"),
                color = CustomColor.stageBreachTitleTextColor
            )
            // The weighted spacer takes all width left in the row, which pushes the arrow image to
            // the far end after the title.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.arrow_forward24),
                contentDescription = "",
                modifier = Modifier.size(AppDimens.defaultDimens.large2)
                    .addTestTag("${stringResource(R.string.tag_arrow, tagIdentifier)}")
            )
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraSmall))
        Text(
            text = detail,
            fontWeight = FontWeight.Normal,
            fontSize = TextSize.normal,
            color = CustomColor.stageBreachDetailTextColor,
            modifier = Modifier.addTestTag("${stringResource(R.string.tag_info, tagIdentifier)}")
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // roundToInt rounds to the nearest integer, with halves going up: a score of 72.5
            // shows as "73" and 72.4 as "72". A NaN score makes roundToInt throw an
            // IllegalArgumentException.
            Text(
                text = riskScore.score.roundToInt().toString(),
                fontSize = TextSize.huge,
                color = CustomColor.stageBreachTitleTextColor,
                modifier = Modifier.addTestTag("${stringResource(R.string.tag_score, tagIdentifier)}")
            )
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.minor))
            Text(
                text = stringResource(R.string.score),
                fontSize = TextSize.small,
                color = CustomColor.stageBreachDetailTextColor
            )
            // This spacer fills the gap between the "score" label and the slider box, so the
            // slider sits at the row's right edge.
            Spacer(modifier = Modifier.weight(1f))

            // The Box gives the slider the fixed sliderWidth, so the slider's width does not
            // change with the card width.
            Box(
                modifier = Modifier.width(AppDimens.defaultDimens.sliderWidth),
                contentAlignment = Alignment.TopStart
            ) {
                // The slider receives the raw, unrounded score as its value and the peer score as
                // its threshold, along with the same tagIdentifier that the card uses for its own
                // tags.
                CustomSlider(
                    value = riskScore.score,
                    thresholdValue = riskScore.peerScore,
                    tagIdentifier = tagIdentifier
                )
            }
        }

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraSmall))
        // The peer average is rounded the same way as the score before being formatted into the
        // peer_avg string, so a peer score of 48.6 is shown as 49.
        Text(
            text = stringResource(
                R.string.peer_avg,
                riskScore.peerScore.roundToInt().toString()
            ),
            style = textSmallStyle,
            color = CustomColor.stageBreachDetailTextColor
        )
    }
}
