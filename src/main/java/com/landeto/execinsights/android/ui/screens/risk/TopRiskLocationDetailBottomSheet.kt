/*
 * Builds the detail content for one risky location from a TopRiskyLocationDataModel: a location
 * icon with the region name, a headline total of risk events, and a breakdown by category.
 * TopRiskLocationDetailBottomSheet sums the four event counters for the headline. It then hands
 * the same model to TopRiskLocationCategoryUI, which emits one TopRiskLocationCategoryRow for each
 * counter that is not zero. Nothing is remembered between compositions; every value is read from
 * the model passed in.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.paragraph1
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.model.risk.TopRiskyLocationDataModel

/**
 * Only the start and end are padded. The trailing xxLarge2 spacer supplies the space below the
 * last category row.
 */
@Composable
fun TopRiskLocationDetailBottomSheet(topRiskLocationData: TopRiskyLocationDataModel) {
    Box(
        modifier =
            Modifier
                .padding(
                    start = AppDimens.defaultDimens.large2,
                    end = AppDimens.defaultDimens.large2,
                ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_location_small),
                    contentDescription = "Location Icon",
                    modifier = Modifier
                        .height(AppDimens.defaultDimens.xxLarge)
                        .width(AppDimens.defaultDimens.xxLarge),
                )
                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
                Text(
                    text = topRiskLocationData.region,
                    color = CustomColor.contrastTextColor,
                    style = header1,
                )
            }
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
            // The headline adds all four counters, zero or not. For example, cmp 3, dl 0, lp 2 and
            // eas 1 give "6" followed by the risk_events string. The breakdown below leaves out
            // the zero category, yet its visible rows still add up to the same 6.
            Text(
                text = "${(topRiskLocationData.cmpEvent + topRiskLocationData.dlEvent + topRiskLocationData.lpEvent + topRiskLocationData.easEvent)} ${stringResource(R.string.risk_events)}",
                modifier = Modifier.addTestTag(stringResource(R.string.tag_top_risk_bottom_sheet_value)),
                color = CustomColor.contrastTextColor,
                style = textLargeMediumBoldStyle,
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
            // The bottom-sheet tag string is passed as the identifier that every category row
            // formats into its own tags.
            TopRiskLocationCategoryUI(topRiskLocationData, stringResource(R.string.tag_top_risk_bottom_sheet))
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge2))
        }
    }
}

/**
 * Category rows always appear in this fixed order: external attack surface, compromise, lateral
 * propagation, data loss. This order differs from the order of the headline sum, which has no
 * effect on the result. If every counter is zero, the column is composed with no children.
 */
@Composable
fun TopRiskLocationCategoryUI(
    topRiskLocationData: TopRiskyLocationDataModel,
    tagIdentifier: String,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The test is != 0 rather than > 0, so a negative counter would still get a row and would
        // also reduce the headline total.
        if (topRiskLocationData.easEvent != 0) {
            TopRiskLocationCategoryRow(
                stringResource(R.string.external_attack_surface),
                topRiskLocationData.easEvent,
                R.drawable.ic_ex_attack_surface,
                tagIdentifier,
            )
        }
        if (topRiskLocationData.cmpEvent != 0) {
            TopRiskLocationCategoryRow(
                stringResource(R.string.compromise),
                topRiskLocationData.cmpEvent,
                R.drawable.ic_compromise,
                tagIdentifier,
            )
        }
        if (topRiskLocationData.lpEvent != 0) {
            TopRiskLocationCategoryRow(
                stringResource(R.string.lateral_propagation),
                topRiskLocationData.lpEvent,
                R.drawable.ic_lateral_prop,
                tagIdentifier,
            )
        }
        if (topRiskLocationData.dlEvent != 0) {
            TopRiskLocationCategoryRow(
                stringResource(R.string.data_loss),
                topRiskLocationData.dlEvent,
                R.drawable.ic_data_loss,
                tagIdentifier,
            )
        }
    }
}

/**
 * categoryIcon is a resource id that goes straight to ImageVector.vectorResource, so it has to
 * name a vector drawable. categoryValue is shown as its plain decimal toString, with no formatting
 * or grouping.
 */
@Composable
fun TopRiskLocationCategoryRow(
    categoryName: String,
    categoryValue: Int,
    categoryIcon: Int,
    tagIdentifier: String,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the icon and label group all the width the value Text does not need, so
        // the value stays at the end. The top and bottom padding here, not on the outer Row, is
        // what sets each row's height.
        Row(
            modifier =
                Modifier
                    .padding(
                        top = AppDimens.defaultDimens.large,
                        bottom = AppDimens.defaultDimens.large,
                    )
                    .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each row's icon, label and value tags are made by formatting tag_icon, tag_text and
            // tag_value with the same tagIdentifier. As a result, they carry no category-specific
            // part.
            Image(
                imageVector = ImageVector.vectorResource(categoryIcon),
                contentDescription = "",
                modifier = Modifier
                    .addTestTag(stringResource(R.string.tag_icon, tagIdentifier)),
            )
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))
            Text(
                text = categoryName,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_text, tagIdentifier)),
                color = CustomColor.lightContrastTextColor,
                style = paragraph1,
            )
        }

        // This value sits outside the weighted group and keeps its intrinsic width, so
        // SpaceBetween places it flush at the end edge of the full-width row.
        Text(
            text = categoryValue.toString(),
            modifier = Modifier.addTestTag(stringResource(R.string.tag_value, tagIdentifier)),
            color = CustomColor.lightContrastTextColor,
            style = paragraph1,
        )
    }
}
