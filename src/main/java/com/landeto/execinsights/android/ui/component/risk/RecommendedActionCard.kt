/*
 * Shows a risk factor's recommended action as a white card with a title, the action text, a
 * description heading and the description, which is clipped to six lines until a full-width button
 * opens it. One remembered flag drives both the description's line limit and the button's label.
 * Every text gets a test tag built from string resources.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.android.utils.textNormalBoldStyle
import com.landeto.execinsights.model.risk.RiskFactorRecommendedAction

@Composable
fun RecommendedActionCard(
    data: RiskFactorRecommendedAction,
) = Column(
    modifier = Modifier
        .background(CustomColor.white)
        .padding(AppDimens.defaultDimens.extraLarge),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Plain remember, not rememberSaveable, so the card opens collapsed again after a
    // configuration change or after leaving the composition.
    var isExpanded by remember { mutableStateOf(false) }

    // The tag is formatted from tag_title with the recommendation tag as its argument, so tests
    // must match that composed string.
    Text(
        text = stringResource(R.string.rec_action),
        modifier =
        Modifier.addTestTag(
            stringResource(
                R.string.tag_title,
                stringResource(R.string.tag_factor_recommendation),
            ),
        ),
        style = header1,
    )
    // Every gap between rows uses the same extraLarge size as the card's padding.
    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
    Text(
        text = data.recommendationAction,
        modifier =
        Modifier.addTestTag(stringResource(R.string.tag_factor_recommendation_action)),
        color = CustomColor.black,
        style = textNormalBoldStyle,
    )
    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
    Text(
        text = stringResource(R.string.description),
        modifier =
        Modifier.addTestTag(
            stringResource(R.string.tag_factor_recommendation_desc_title),
        ),
        color = CustomColor.lighterContrastTextColor,
        style = label,
    )
    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
    // When collapsed, at most six lines show, and longer text ends in an ellipsis. For example, a
    // ten-line description shows six lines until the button is pressed. When expanded,
    // Int.MAX_VALUE lifts the limit.
    Text(
        text = data.recommendationDescription,
        modifier =
        Modifier.addTestTag(stringResource(R.string.tag_factor_recommendation_desc)),
        color = CustomColor.black,
        maxLines = if (isExpanded) Int.MAX_VALUE else 6,
        overflow = TextOverflow.Ellipsis,
        style = textNormalBoldStyle,
    )

    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
    // The button is drawn whatever the description's length. Each press flips isExpanded, which
    // recomposes both the description and this label.
    Button(
        onClick = { isExpanded = !isExpanded },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall),
        colors =
        ButtonDefaults.buttonColors(
            containerColor = CustomColor.white,
            contentColor = CustomColor.blue,
        ),
    ) {
        // The label names what the next press does: show_less while expanded, show_more while
        // collapsed.
        val showMoreText =
            if (isExpanded) R.string.show_less else R.string.show_more
        Text(
            text = stringResource(showMoreText),
            modifier =
            Modifier
                .addTestTag(
                    stringResource(
                        R.string.tag_show_more,
                        stringResource(R.string.tag_factor_recommendation),
                    ),
                ),
            style = textLargeMediumBoldStyle,
        )
    }
}

/**
 * The preview builds the model with its no-argument constructor.
 */
@Preview(showBackground = true)
@Composable
fun RecommendedActionCardPreview() = RecommendedActionCard(RiskFactorRecommendedAction())
