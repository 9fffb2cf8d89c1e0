/*
 * Renders one row of a zero-trust location list: the country, a total count summed over its type
 * categories, and, for lists other than data centers, a horizontally scrolling strip of
 * per-category counts with icons. ZeroTrustLocationListItem picks the variant by comparing
 * listType with localized string resources and builds test tags from tagIdentifier. It hands each
 * category chip to ListTextWithIconItemView. getTagIdentifierList supplies per-category tag
 * strings keyed by the raw typeTitle.
 */
package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.paragraph1
import com.landeto.execinsights.android.utils.textNormalThinStyle
import com.landeto.execinsights.android.utils.toCamelCase
import com.landeto.execinsights.model.ZeroTrustLocationDataModel

/**
 * Shows a clickable location row ending in an arrow icon, with onItemClick attached to the row.
 * tagIdentifier is woven into every test tag, so separate rows need separate identifiers to be
 * told apart in tests.
 */
@Composable
fun ZeroTrustLocationListItem(
    listType: String,
    onItemClick: () -> Unit,
    dataZeroTrustLocationModel: ZeroTrustLocationDataModel,
    tagIdentifier: String = ""
){
    Box(
        modifier = Modifier
            .padding(horizontal = AppDimens.defaultDimens.large2)
            .addTestTag(stringResource(R.string.tag_zero_trust_list_view_collection, tagIdentifier)),
        contentAlignment = Alignment.TopStart,
    ){
        // Modifier order matters here: background comes before padding, so the white fill covers
        // the padded area, while clickable comes after padding, so the touch target is only the
        // inner region.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(vertical = AppDimens.defaultDimens.small)
                .clickable(onClick = { onItemClick() }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the text column all remaining width and leaves the arrow icon at
            // its own size on the right.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = dataZeroTrustLocationModel.country,
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_zero_trust_list_view_text, tagIdentifier)),
                    style = paragraph1
                )
                // The variant is chosen by comparing with the localized resource string, so
                // callers must pass that same resource text rather than a fixed English label.
                if (listType == stringResource(id = R.string.data_centers)) {
                    // The total is the sum over all categories: counts 2 and 3 give "5" followed
                    // by the data_centers string, and an empty category list gives 0.
                    Text(
                        text = "${dataZeroTrustLocationModel.typeCategory.sumOf { it.count }} ${stringResource(R.string.data_centers)}",
                        modifier = Modifier.padding(top = AppDimens.defaultDimens.extraSmall)
                            .addTestTag(stringResource(R.string.tag_zero_trust_list_view_count_text, tagIdentifier)),
                        style = textNormalThinStyle
                    )
                } else {
                    // Any listType other than the data-centers string lands here and is labelled
                    // with the connectors string.
                    Text(
                        text = "${dataZeroTrustLocationModel.typeCategory.sumOf { it.count }} ${stringResource(R.string.connectors)}",
                        modifier = Modifier.padding(top = AppDimens.defaultDimens.extraSmall)
                            .addTestTag(stringResource(R.string.tag_zero_trust_list_view_count_text, tagIdentifier)),
                        style = textNormalThinStyle
                    )
                    // When listType matches neither string, isConnector is false and the chips use
                    // the data-center tag map.
                    val isConnector = listType == stringResource(id = R.string.connectors)
                    val tagIdentifierList = getTagIdentifierList(isConnector = isConnector)

                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = AppDimens.defaultDimens.extraSmall),
                    ) {
                        // All chips are emitted inside a single lazy item, so they are composed
                        // together rather than as one lazy item per category, while the row still
                        // scrolls horizontally.
                        item {
                            dataZeroTrustLocationModel.typeCategory.forEach {
                                // A category whose typeTitle is not a key in the tag map gets an
                                // empty tag identifier, and keys are matched exactly, case
                                // included.
                                ListTextWithIconItemView(title = "${it.count} ${it.typeTitle.toCamelCase()}",
                                    icon = Utils.getLocationCategoryIcon(it.typeTitle),
                                    tagIdentifier = tagIdentifierList[it.typeTitle] ?: ""
                                )
                                // A spacer follows every chip, including the last one.
                                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal2))
                            }
                        }
                    }
                }
            }

            Icon(
                painter = painterResource(id = R.drawable.arrow_forward24),
                contentDescription = null,
                modifier = Modifier
                    .size(AppDimens.defaultDimens.large2)
                    .addTestTag(stringResource(R.string.tag_zero_trust_list_arrow, tagIdentifier)),
            )
        }
    }
}

/**
 * Draws an icon tinted with icon.color beside the title text. The icon and the text share the same
 * test tag built from tagIdentifier and index, and callers that leave index at 0, as the list row
 * does, give every chip index 0.
 */
@Composable
fun ListTextWithIconItemView(title: String, icon: TintedIcon, style: TextStyle = textNormalThinStyle, index: Int = 0, tagIdentifier: String = ""){
    Row(
        modifier = Modifier.wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = icon.icon),
            contentDescription = null,
            modifier = Modifier.addTestTag(stringResource(R.string.tag_text_with_index, tagIdentifier, index)),
            tint = icon.color,
        )

        Text(
            text = title,
            modifier = Modifier.padding(AppDimens.defaultDimens.extraSmall).addTestTag(stringResource(R.string.tag_text_with_index, tagIdentifier, index)),
            color = CustomColor.contrastTextColor,
            style = style
        )
    }
}

/**
 * It is composable only because stringResource needs a composition, and the map is rebuilt on each
 * call. A lookup succeeds only when a key equals the model's typeTitle exactly.
 */
@Composable
private fun getTagIdentifierList(isConnector: Boolean): Map<String, String> {
    return if (isConnector) {
        mapOf(
            "Branch" to stringResource(id = R.string.tag_zero_trust_connector_branch),
            "Cloud" to stringResource(id = R.string.tag_zero_trust_connector_could),
            "App" to stringResource(id = R.string.tag_zero_trust_connector_app)
        )
    } else {
        mapOf(
            "Internet" to stringResource(id = R.string.tag_zero_trust_data_center_internet),
            "Private" to stringResource(id = R.string.tag_zero_trust_data_center_private)
        )
    }
}
