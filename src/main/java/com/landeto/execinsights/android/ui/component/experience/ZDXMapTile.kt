/*
 * Renders one country's tile in a ZDX score list. An outer padded box holds a white full-width
 * row. Inside it, one column stacks the country name, the formatted score and a legend bullet for
 * the score's quality. Test tags combine tagIdentifier with currentIndex, so UI tests can find
 * each tile's texts by position. The quality comes from the score as an Int, mapped to a category,
 * whose text is then resolved through the current Context into a color and label.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.LegendItem
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header2
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.data.response.ZDXScoreEntries

/**
 * The caller must give each tile in a list a distinct currentIndex for the same tagIdentifier.
 * Otherwise two tiles produce identical test tags.
 */
@Composable
fun ZDXMapTile(zdxScoreModel: ZDXScoreEntries, tagIdentifier: String, currentIndex: Int) {
    // This padding sits outside the white background, which is applied on the inner Row. The gaps
    // between tiles therefore show the parent's background, not white.
    Box(
        modifier = Modifier
            .padding(
                vertical = AppDimens.defaultDimens.mini,
                horizontal = AppDimens.defaultDimens.large2,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    vertical = AppDimens.defaultDimens.small
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) lets this column take all width the row has left. As the row's only
            // child, it spans the full tile.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.addTestTag(
                        stringResource(
                            id = R.string.tag_text_index,
                            tagIdentifier,
                            currentIndex
                        )
                    ),
                    text = zdxScoreModel.country, style = header2
                )
                // "%.2f" formats with the default locale. A score of 87.456 shows as "87.46", or
                // "87,46" where a comma is the decimal mark. The visible text ends in a trailing
                // space.
                Text(
                    modifier = Modifier
                        .addTestTag(
                            stringResource(
                                id = R.string.tag_zdx_score_index,
                                tagIdentifier,
                                currentIndex
                            )
                        )
                        .padding(top = AppDimens.defaultDimens.extraSmall),
                    text = stringResource(id = R.string.zdx_score) + " "
                            + String.format("%.2f", zdxScoreModel.zdxScore) + " ",
                    style = label,
                    color = CustomColor.lightContrastTextColor)
                // Map the score to its quality category, then resolve the display quality for the legend
                val quality = Utils.getQualityFromQualityValue(
                    Utils.getZDXScoreQualityCategoryByScore(
                        zdxScoreModel.zdxScore.toInt()
                    ).text,
                    LocalContext.current
                )
                // The category is chosen from the score truncated toward zero. A score of 59.99 is
                // judged as 59, while the text above shows 59.99. The legend gets tagIdentifier
                // without currentIndex, unlike the two texts.
                LegendItem(
                    quality.color,
                    quality.text,
                    label,
                    bulletSize = AppDimens.defaultDimens.normal,
                    tagIdentifier = tagIdentifier
                )
            }
        }
    }
}
