/*
 * Renders the detail card for one risky asset by switching on a UI state: a shimmer placeholder
 * while loading, a retryable error sheet on failure, and the content on success. The content shows
 * the asset's risk score as large text and on a slider. Below that is a list of category rows
 * built from the first detail model plus the asset's type. The list starts collapsed to five of
 * its nine categories, and a toggle below it flips a remembered flag to show all of them or go
 * back. While a refresh runs, a small update indicator is layered over the card's bottom-end
 * corner.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.model.RiskyAssetDetailItem
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.CustomSlider
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.RiskyAssetDetailShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.headerHugeBold
import com.landeto.execinsights.android.utils.textExtraLargeThinStyle
import com.landeto.execinsights.android.utils.textXXLargeSemiBoldStyle
import com.landeto.execinsights.model.risk.AssetRiskInventoryResponse
import com.landeto.execinsights.model.risk.RiskAssetDetailModel
import com.landeto.execinsights.viewmodel.UIState

/**
 * Chooses what to draw from uiState. The score and asset type come from the separate asset
 * argument, while the detail rows come only from a successful state's data. retryAction is only
 * invoked from the error sheet's click.
 */
@Composable
fun RiskyAssetsDetailCard(
    asset: AssetRiskInventoryResponse,
    uiState: UIState<List<RiskAssetDetailModel>>,
    retryAction: () -> Unit
) {
    when (uiState) {
        is UIState.Loading -> {
            RiskyAssetDetailShimmer()
        }

        is UIState.Error -> {
            ErrorLoadingSheet(onClick = { retryAction() })
        }

        is UIState.Success -> {
            // isUpdating lets a Success state keep showing the loaded data while the update
            // indicator marks a refresh in progress.
            RiskyAssetDetailUI(asset, uiState.isUpdating, uiState.data)
            // The trailing spacer is added only in the success branch, so loading and error states
            // get no extra bottom gap.
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        }
    }
}

/**
 * The outer Box exists so the update indicator can be stacked on top of the Column instead of
 * being laid out below it.
 */
@Composable
private fun RiskyAssetDetailUI(
    response: AssetRiskInventoryResponse,
    isUpdating: Boolean,
    list: List<RiskAssetDetailModel>
) {
    // This identifier is formatted into the test tags of the column, the score title and the
    // slider.
    val tagIdentifier = stringResource(R.string.tag_risky_asset_detail)
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .background(CustomColor.white)
                .padding(
                    start = AppDimens.defaultDimens.extraLarge,
                    top = AppDimens.defaultDimens.huge1,
                    end = AppDimens.defaultDimens.extraLarge,
                    bottom = 0.dp
                )
                .addTestTag(stringResource(R.string.tag_segment_ctrl, tagIdentifier)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The score is shown as its plain toString form, with no rounding or formatting
            // applied.
            Text(
                text = response.riskScore.toString(),
                modifier = Modifier
                    .addTestTag(stringResource(R.string.tag_title, tagIdentifier)),
                style = headerHugeBold
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
            // The slider gets the same score converted to Double. The threshold is fixed at 0.0
            // and the secondary thumb is turned off.
            CustomSlider(
                value = response.riskScore.toDouble(),
                thresholdValue = 0.0,
                showSecondaryThumb = false,
                tagIdentifier = tagIdentifier
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
            RiskyAssetDetailListUI(response = response, list = list)
        }
        // Drawn after the Column inside the Box, so the indicator sits above the content, pinned
        // to the bottom-end corner with large padding.
        if(isUpdating){
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(AppDimens.defaultDimens.large)
            ) {
                UpdateState()
            }
        }

    }
}

/**
 * An empty list shows the shared no-data card. Otherwise only the first model is read, and any
 * further entries are ignored.
 */
@Composable
private fun RiskyAssetDetailListUI(response: AssetRiskInventoryResponse, list: List<RiskAssetDetailModel>, tagIdentifier: String = "") {
    if (list.isEmpty()) {
        ErrorLoadingCard(errorCardData = Constant.NoDataError.NoDataCard)
    } else {
        // Indexing is only reached after the emptiness check, so this cannot go out of bounds.
        val detailModel = list[0]
        // remember has no keys, so the flag survives recompositions at this call site and starts
        // false, collapsed, whenever this composable enters composition again.
        val isExpandedState = remember { mutableStateOf(false) }
        // Rebuilt on every recomposition, in a fixed order of nine categories. Multi-value entries
        // join a localized label, a colon, a non-breaking space and the value, so a label and its
        // value are not split at that space when the text wraps.
        val fullList = listOf(
            RiskyAssetDetailItem(
                R.drawable.asset,
                stringResource(R.string.asset),
                listOf(
                    stringResource(R.string.id) + ":\u00A0" + detailModel.assetId,
                    stringResource(R.string.type) + ":\u00A0" + response.assetType
                )
            ),
            RiskyAssetDetailItem(R.drawable.user, stringResource(R.string.user_name), listOf(detailModel.userName)),
            RiskyAssetDetailItem(
                R.drawable.ip_address,
                stringResource(R.string.ip_address),
                listOf(
                    stringResource(R.string.privateText) + ":\u00A0" + detailModel.clientIp,
                    stringResource(R.string.egress) + ":\u00A0" + detailModel.egressIp
                )
            ),
            RiskyAssetDetailItem(
                R.drawable.location,
                stringResource(R.string.location),
                listOf(detailModel.locName)
            ),
            RiskyAssetDetailItem(
                R.drawable.geo_location,
                stringResource(R.string.geo_location),
                listOf(detailModel.region)
            ),
            RiskyAssetDetailItem(
                R.drawable.department,
                stringResource(R.string.department),
                listOf(detailModel.deptName)
            ),
            RiskyAssetDetailItem(
                R.drawable.watch,
                stringResource(R.string.last_seen),
                listOf(detailModel.lastSeen)
            ),
            RiskyAssetDetailItem(
                R.drawable.authentication,
                stringResource(R.string.authentication_status),
                listOf(detailModel.authenticationStatus)
            ),
            RiskyAssetDetailItem(
                R.drawable.device, stringResource(R.string.device), listOf(
                    stringResource(R.string.enrolled_version) + ":\u00A0" + detailModel.osVersion,
                    stringResource(R.string.hostname) + ":\u00A0" + detailModel.deviceHostName,
                    stringResource(R.string.os) + ":\u00A0" + detailModel.osName
                )
            )
        );
        // Collapsed view shows only the first five categories
        val displayList = if (isExpandedState.value) {
            fullList
        } else {
            // Collapsed, this keeps asset, user name, IP address, location and geo location.
            // Department, last seen, authentication status and device appear only when expanded.
            fullList.take(5)
        }
        // Because the displayed list is always a prefix of fullList, each row's index matches its
        // position in the full list, which keeps the indexed test tags stable across expand and
        // collapse.
        displayList.forEachIndexed { index, item ->
            RiskyAssetDetailItemUI(index, item = item)
        }
        // The button is given fullList, not displayList, so its size check sees all nine items
        // even while collapsed. With displayList it would see five and never appear.
        ShowExpandButton(
            list = fullList,
            isExpanded = isExpandedState.value,
            tagIdentifier = tagIdentifier
        ) {
            // Writing the state value triggers recomposition, and the display list and button
            // label are then recomputed from the new flag.
            isExpandedState.value = !isExpandedState.value
        }
    }
}

@Composable
private fun ShowExpandButton(
    list: List<RiskyAssetDetailItem>,
    isExpanded: Boolean,
    tagIdentifier: String = "",
    expandedAction: () -> Unit
) {
    // The cutoff of five matches take(5) above. With the nine fixed categories this check always
    // passes.
    if (list.size > 5) {
        val text = if (isExpanded) {
            stringResource(R.string.show_less)
        } else {
            stringResource(R.string.show_more)
        }
        // The whole row width is clickable, not just the text glyphs, because fillMaxWidth comes
        // before clickable in the modifier chain.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .addTestTag(stringResource(R.string.tag_show, tagIdentifier))
                .clickable { expandedAction.invoke() },
            color = CustomColor.blue,
            textAlign = TextAlign.Center,
            style = textXXLargeSemiBoldStyle
        )
    }
}
/**
 * Draws one category as a header row, an icon plus a single-line title ellipsized on overflow.
 * Under it go one indented line per sublist value, each followed by a spacer, then one closing
 * spacer for the category.
 */
@Composable
private fun RiskyAssetDetailItemUI(index: Int, item: RiskyAssetDetailItem, tagIdentifier: String = "") {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .addTestTag(stringResource(R.string.tag_cell_parent_with_index, tagIdentifier, index))
            .padding(
                start = AppDimens.defaultDimens.extraLarge2,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = AppDimens.defaultDimens.extraSmall,
                    bottom = AppDimens.defaultDimens.extraSmall
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = item.icon), contentDescription = "",
                modifier = Modifier
                    .size(AppDimens.defaultDimens.xxLarge2)
                    .addTestTag(stringResource(R.string.tag_icon_with_index, tagIdentifier, index))
            )
            Text(
                text = item.title,
                modifier = Modifier
                    .padding(start = AppDimens.defaultDimens.extraLarge2)
                    .addTestTag(stringResource(R.string.tag_text_with_index, tagIdentifier, index)),
                color = CustomColor.contrastTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textXXLargeSemiBoldStyle
            )

        }
        // Each sublist holds one to three values, as built in fullList. The category and sub index
        // are both passed along so every line gets a distinct test tag.
        item.subList.forEachIndexed { subIndex, value ->
            RiskyAssetSubCategoryUI(index, subIndex, value)
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
    }
}

/**
 * The test tag formats the resource with tagIdentifier and categoryIndex, then appends a dash and
 * the sub index. For example, category 8 with sub index 2 yields the formatted text followed by
 * "-2".
 */
@Composable
private fun RiskyAssetSubCategoryUI(categoryIndex: Int, index: Int, subText: String, tagIdentifier: String = "") {
    // Values wrap onto at most two lines. TextOverflow.Visible is used instead of an ellipsis for
    // any text beyond that.
    Text(
        text = subText,
        modifier = Modifier
            .padding(
                start = AppDimens.defaultDimens.huge1,
                top = AppDimens.defaultDimens.mini,
                bottom = AppDimens.defaultDimens.minor
            )
            .addTestTag(
                stringResource(
                    R.string.tag_subtext_index,
                    tagIdentifier,
                    categoryIndex
                ) + "-" + index
            ),
        color = CustomColor.contrastTextColor,
        overflow = TextOverflow.Visible,
        softWrap = true,
        maxLines = 2,
        style = textExtraLargeThinStyle
    )
}
