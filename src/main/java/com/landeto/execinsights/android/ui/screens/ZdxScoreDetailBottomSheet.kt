/*
 * Draws the body of a bottom sheet for one ZDXScoreEntries item. It shows a header row with a
 * location icon and the country name, then the score to two decimals, then a colored legend bullet
 * naming the quality category. The quality is found in two steps: the score is cut to an Int and
 * mapped to a category by Utils, and that category's text is then resolved with the current
 * Context into a color and label. Every test tag is built from one base tag resource.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.LegendItem
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.data.response.ZDXScoreEntries

@Composable
fun ZdxScoreDetailBottomSheet(zdxScoreData: ZDXScoreEntries) {
    // This base tag is passed as the argument to the tag_icon, tag_title and tag_zdx_score format
    // strings, and to LegendItem as tagIdentifier, so each child gets its own tag.
    val testTag = stringResource(R.string.tag_your_zdx_score_bottom_sheet)
    // Only horizontal padding is applied here, so vertical spacing comes entirely from the Spacers
    // inside the Column.
    Box(
        modifier = Modifier.padding(
            start = AppDimens.defaultDimens.large,
            end = AppDimens.defaultDimens.large,
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.wrapContentSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The icon is a fixed square, xxLarge on each side.
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_location_small),
                    contentDescription = stringResource(R.string.location_icon),
                    modifier = Modifier.height(AppDimens.defaultDimens.xxLarge)
                        .width(AppDimens.defaultDimens.xxLarge)
                        .addTestTag(stringResource(R.string.tag_icon, testTag))
                )
                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
                Text(
                    text = zdxScoreData.country,
                    modifier = Modifier
                        .addTestTag(stringResource(R.string.tag_title, testTag)),
                    color = CustomColor.contrastTextColor,
                    style = header1,
                )
            }
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
            val utils = Utils
            // toInt truncates, so a score of 79.99 is categorized as 79 even though 79.99 is
            // displayed.
            val qualityValue = Utils.getZDXScoreQualityCategoryByScore(zdxScoreData.zdxScore.toInt()).text
            // The category text only serves as a lookup key here; the resolved object supplies
            // both the bullet color and the label shown by LegendItem.
            val quality = utils.getQualityFromQualityValue(qualityValue, LocalContext.current)
            // String.format uses the default locale, so a score of 72.5 shows as "72.50", or as
            // "72,50" on a comma-decimal locale.
            val scoreText = "${stringResource(id = R.string.zdx_score)} ${
                String.format("%.2f", zdxScoreData.zdxScore)} "
            Text(
                text = scoreText,
                modifier = Modifier
                    .addTestTag(stringResource(R.string.tag_zdx_score, testTag)),
                color = CustomColor.lightContrastTextColor,
                style = label,
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.small))
            LegendItem(
                color = quality.color,
                text = quality.text,
                textStyle = label,
                bulletSize = AppDimens.defaultDimens.normal,
                tagIdentifier = testTag
            )
            // This Spacer leaves space below the legend at the bottom of the sheet.
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge2))
        }
    }
}
