/*
 * Renders a Compose card that summarizes one risk-factor recommendation: a category row with an
 * icon, the card title, a severity badge and a shortened problem description.
 * OtherRecommendationCard reads the fields of a RiskFactorOtherRecommendations. It hands the badge
 * to SeverityTag and the icon choice to getStageOfBreachIcon, which compares the category name
 * with the stage titles from getStagesOfBreachTitle. Test tags are built by formatting string
 * resources with the caller's tagIdentifier, so the parts of several cards on one screen stay
 * distinguishable.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.screens.risk.getStagesOfBreachTitle
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.android.utils.textNormalBoldStyle
import com.landeto.execinsights.android.utils.textNormalMediumBoldStyle
import com.landeto.execinsights.android.utils.textSmallBoldStyle
import com.landeto.execinsights.android.utils.toCamelCase
import com.landeto.execinsights.model.risk.RiskFactorOtherRecommendations

@Composable
fun OtherRecommendationCard(data: RiskFactorOtherRecommendations, tagIdentifier: String = "", onItemClick: () -> Unit) {
    // The fixed height and width come before fillMaxSize, so fillMaxSize fills only those bounds.
    // Background and border come before padding, so the padding sits inside the rounded outline.
    // Because clickable comes last, its touch area is the region inside that padding.
    Column(
        modifier = Modifier
            .height(AppDimens.defaultDimens.otherRecommendationCardHeight)
            .width(AppDimens.defaultDimens.verticalDistance)
            .fillMaxSize()
            .background(
                color = CustomColor.white,
                shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
            )
            .border(
                width = AppDimens.defaultDimens.minor,
                color = CustomColor.stageBreachStrokeColor,
                shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
            )
            .padding(AppDimens.defaultDimens.extraLarge)
            .clickable(onClick = onItemClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The drawable depends only on catName, so a category that matches no stage title gets
            // the fallback icon instead of failing.
            Icon(
                painter = painterResource(getStageOfBreachIcon(breachName = data.catName)),
                contentDescription = "content description",
                modifier = Modifier.addTestTag(stringResource(R.string.tag_icon, tagIdentifier))
            )
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal2))
            Text(
                text = data.catName,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_title, tagIdentifier)),
                style = textSmallBoldStyle
            )
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraSmall))
        Text(
            text = data.cardName,
            color = CustomColor.black,
            style = textLargeMediumBoldStyle
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // The badge's tag is formatted here from tag_severity and the card's identifier, and
        // SeverityTag applies it to its text as given.
        SeverityTag(severity = data.severity, tagIdentifier = stringResource(R.string.tag_severity, tagIdentifier))
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        Text(
            text = stringResource(R.string.problem),
            color = CustomColor.lighterContrastTextColor,
            style = textNormalMediumBoldStyle
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraSmall))
        // The problem text is cut to five lines and ends with an ellipsis, so long descriptions
        // cannot push the card past its fixed height.
        Text(
            text = data.problem,
            modifier = Modifier.addTestTag(stringResource(R.string.tag_problem_desc, tagIdentifier)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 5,
            style = textNormalBoldStyle
        )
    }
}


/**
 * The border colour and the text colour both come from getScoreBoxColor with the raw severity
 * string, so the outline and the label always share a colour. Only the displayed text goes through
 * toCamelCase.
 */
@Composable
fun SeverityTag(severity: String, tagIdentifier: String) {
    Box(
        modifier = Modifier
            .border(
                AppDimens.defaultDimens.mini,
                getScoreBoxColor(severity),
                RoundedCornerShape(AppDimens.defaultDimens.normal)
            )
            .padding(
                horizontal = AppDimens.defaultDimens.large,
                vertical = AppDimens.defaultDimens.extraSmall
            )
    ) {
        Text(
            text = severity.toCamelCase(),
            modifier = Modifier.addTestTag(tagIdentifier),
            color = getScoreBoxColor(severity),
            style = textLargeMediumBoldStyle
        )
    }
}

/**
 * Compares breachName with the first four stage titles by position, using exact string equality.
 * For example, a name equal to stages[2] gets the propagation drawable, and a name that matches
 * none of the four gets error_loading_icon. Branches are checked in order, so a list shorter than
 * four entries throws only when matching reaches a missing index.
 */
@Composable
fun getStageOfBreachIcon(breachName: String): Int {
    val stages = getStagesOfBreachTitle()
    return when (breachName) {
        stages[0] -> R.drawable.attack
        stages[1] -> R.drawable.compromized
        stages[2] -> R.drawable.propagation
        stages[3] -> R.drawable.data_protection
        else -> R.drawable.error_loading_icon
    }

}

/**
 * Shows one sample card in the IDE preview, using the default tagIdentifier and a no-op click
 * handler.
 */
@Preview(showBackground = true)
@Composable
fun OtherRecommendationCardPreview() {
    OtherRecommendationCard(
        data = RiskFactorOtherRecommendations(
            catName = "Data Loss",
            cardName = "Exposed Servers",
            severity = "HIGH",
            problem = "A very high number of malicious content blocks are seen." +
                    "A very high number of malicious content blocks are seen An active infection could be one of the reasons for these high number of blocks.",
            recommendationAction = listOf("Quarantine infected machines.")
        ),
        onItemClick = {})
}
