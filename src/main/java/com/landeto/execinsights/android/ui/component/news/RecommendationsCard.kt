/*
 * Renders one news-threat card holding a "Recommendations" header followed by one text line per
 * recommendation string. The card is full width with a minimum height, rounded corners and a
 * border, and its content is centred vertically inside it. The index argument only feeds the test
 * tags on the card, the header and each detail line, so several cards on one screen stay
 * distinguishable in UI tests.
 */
package com.landeto.execinsights.android.ui.component.news

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textLargeBold

/**
 * The index is not displayed; it is formatted into string-resource test tags, so the caller should
 * pass a distinct index for each card.
 */
@Composable
fun RecommendationsCard(
    recommendations: List<String>,
    index: Int
) {
    // The card tag nests two resources: the recommendations tag formatted with index is itself
    // passed as the argument of the title tag.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = AppDimens.defaultDimens.huge6)
            .addTestTag(stringResource(R.string.tag_title, stringResource(R.string.tag_news_threat_recommendations, index))),
        shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
        colors = CardDefaults.cardColors(containerColor = CustomColor.lightestBlue),
        border = BorderStroke(
            AppDimens.defaultDimens.mini,
            CustomColor.lavenderBlue
        )
    ) {
        // With the card's minimum height, centred arrangement keeps short content, such as an
        // empty list showing only the header, in the middle rather than at the top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(AppDimens.defaultDimens.large),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.recommendations),
                modifier = Modifier
                    .addTestTag(
                        stringResource(
                            R.string.tag_news_threat_recommendations_header,
                            index
                        )
                    ),
                color = CustomColor.contrastTextColor,
                style = textLargeBold
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

            // Every detail line of one card gets the same tag, so tests can tell cards apart by
            // index but not the individual items within a card.
            recommendations.forEach { lessons ->
                Text(
                    text = lessons,
                    modifier = Modifier
                        .addTestTag(
                            stringResource(
                                R.string.tag_news_threat_recommendations_details,
                                index
                            )
                        ),
                    color = CustomColor.contrastTextColor,
                    style = label
                )
                // The spacer also follows the last item, so the bottom gap is normal spacing plus
                // large padding.
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
            }
        }
    }
}
