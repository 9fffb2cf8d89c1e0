/*
 * Draws a risk inventory section in Jetpack Compose: a title header and one tappable row per
 * asset. Each row shows the asset id, a colored risk score badge, a forward arrow, the user name
 * and the asset type. Each element gets a test tag built from a string resource formatted with the
 * caller's tagIdentifier, and in item rows also with the row index, so a test can find one element
 * of one row. The two composables share no state. A caller lays out the header and then one
 * RiskyAssetItem per asset, passing each its own index and click handler.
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.android.utils.textNormalStyle
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.risk.AssetRiskInventoryResponse

/**
 * Shows the section title on one line. weight(1f) lets the text take the row's free width, so a
 * long title is cut with an ellipsis instead of wrapping.
 */
@Composable
fun AssetRiskInventoryWidgetHeaderUI(tagIdentifier: String = "") {
    Row(
        modifier = Modifier.padding(AppDimens.defaultDimens.extraLarge),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.asset_risk_inventory),
            modifier = Modifier
                .weight(1f)
                .addTestTag(
                    tag = stringResource(R.string.tag_title, tagIdentifier)
                ),
            color = CustomColor.contrastTextColor,
            style = header1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Draws one asset row. The index is never displayed; it only goes into test tags, so two rows
 * given the same index get identical tags.
 */
@Composable
fun RiskyAssetItem(
    index: Int,
    riskyAsset: AssetRiskInventoryResponse,
    tagIdentifier: String = "",
    onClick: () -> Unit
) {
    // Both labels are joined to their values by plain concatenation, so any separator or trailing
    // space has to be part of the string resource.
    val assetId = stringResource(R.string.asset_id)
    val assetUser = stringResource(R.string.asset_user)
    // clickable comes before padding in the chain, so the whole row, padding included, responds to
    // taps and invokes onClick.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .background(CustomColor.white)
            .padding(AppDimens.defaultDimens.extraLarge)
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            // weight(1f) gives the id box whatever width is left after the badge, spacer and arrow
            // take their natural size. A long id wraps to at most two lines and then is clipped,
            // since no ellipsis overflow is set.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = AppDimens.defaultDimens.extraSmall)
            ) {
                Text(
                    text = assetId + riskyAsset.assetId,
                    modifier = Modifier.addTestTag(
                        tag = stringResource(R.string.tag_text_with_index, tagIdentifier, index)
                    ),
                    maxLines = 2,
                    color = CustomColor.contrastTextColor,
                    style = textLargeMediumBoldStyle
                )
            }
            // The badge color comes from Utils.getScoreBoxColor for this riskScore. Because
            // background is applied before padding, the rounded colored area also covers the
            // padding around the score text.
            Box(
                contentAlignment = Alignment.TopStart, modifier = Modifier.background(
                    Utils.getScoreBoxColor(riskyAsset.riskScore),
                    RoundedCornerShape(AppDimens.defaultDimens.extraSmall)
                ).padding(AppDimens.defaultDimens.small).addTestTag(
                    tag = stringResource(R.string.tag_card_color_with_index, tagIdentifier, index)
                )
            ) {
                Text(
                    text = "${riskyAsset.riskScore}",
                    modifier = Modifier.addTestTag(
                        tag = stringResource(R.string.tag_score_with_index, tagIdentifier, index)
                    ),
                    color = CustomColor.white,
                    style = textNormalStyle,
                )
            }
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))
            // A null contentDescription marks the arrow as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = R.drawable.arrow_forward24),
                contentDescription = null,
                modifier = Modifier.padding(top = AppDimens.defaultDimens.small)
                    .size(AppDimens.defaultDimens.large2).addTestTag(
                        tag = stringResource(R.string.tag_icon_index, tagIdentifier, index)
                    )
            )
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.small))
        // The user line and the type line are each limited to one line and end in an ellipsis when
        // too long.
        Text(
            text = assetUser + riskyAsset.userName,
            modifier = Modifier.addTestTag(
                tag = stringResource(R.string.tag_user_with_index, tagIdentifier, index)
            ),
            maxLines = 1,
            color = CustomColor.lightContrastTextColor,
            style = label,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.small))
        Text(
            text = riskyAsset.assetType,
            modifier = Modifier.addTestTag(
                tag = stringResource(R.string.tag_type_with_index, tagIdentifier, index)
            ),
            maxLines = 1,
            color = CustomColor.lightContrastTextColor,
            style = label,
            overflow = TextOverflow.Ellipsis
        )
    }
}
