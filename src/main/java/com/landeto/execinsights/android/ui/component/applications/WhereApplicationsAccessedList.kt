/*
 * Renders a vertical list of countries, each showing its application count, traffic and user
 * totals, and passes row taps to a callback supplied by the caller. WhereApplicationsAccessedList
 * draws a header with the number of entries. It then lazily builds one
 * WhereApplicationsAccessedListItem per model, each followed by a divider. Each item gets a
 * no-argument click lambda that calls the outer two-argument callback with that row's country name
 * and code. Each row also receives its list index as a string, which fills the format argument of
 * every test tag inside it.
 */
package com.landeto.execinsights.android.ui.component.applications

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textLargeBold
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.android.utils.textNormalBoldStyle
import com.landeto.execinsights.model.WhereApplicationsAccessedModel

/**
 * Takes the country models and a callback that receives (countryName, countryCode). The header
 * text is built from data.size, so an empty list shows a count of 0 and no rows.
 */
@Composable
fun WhereApplicationsAccessedList(
    data: List<WhereApplicationsAccessedModel>,
    onItemClick: (String, String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            modifier = Modifier
                .padding(AppDimens.defaultDimens.normal2)
                .addTestTag(stringResource(id = R.string.tag_applications_count_text)),
            text = "${data.size} ${stringResource(id = R.string.countries)}",
            style = textLargeBold
        )

        LazyColumn {
            // Rows are created by position with no key, so items are identified by index. The same
            // index becomes the row's tagIdentifier. For example, the third model gets tags
            // formatted with "2".
            items(data.size) { index ->
                val whereApplicationsAccessedModel =
                    data[index]
                // The click lambda captures this row's model. A tap therefore reports name then
                // code, in the order the outer (String, String) callback expects.
                WhereApplicationsAccessedListItem(
                    dataWhereApplicationsAccessedModel = whereApplicationsAccessedModel,
                    onItemClick = {
                        onItemClick(
                            whereApplicationsAccessedModel.countryName,
                            whereApplicationsAccessedModel.countryCode
                        )
                    },
                    tagIdentifier = index.toString(),
                )
                // A divider follows every row, including the last one, and is inset by extraSmall
                // on both sides.
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = AppDimens.defaultDimens.extraSmall)
                )
            }
        }
    }
}

@Composable
fun WhereApplicationsAccessedListItem(
    dataWhereApplicationsAccessedModel: WhereApplicationsAccessedModel,
    onItemClick: () -> Unit,
    tagIdentifier: String,
) {
    // The horizontal inset sits on the outer Box, outside the Row. The white background and the
    // clickable area therefore start inside that inset.
    Box(
        modifier = Modifier
            .padding(horizontal = AppDimens.defaultDimens.large2)
    ) {
        // Modifier order matters here. The background is applied before the vertical padding, so
        // the white fills the padded height. Clickable comes after the padding, so it covers only
        // the inner area, not the vertical padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White)
                .padding(vertical = AppDimens.defaultDimens.large)
                .clickable { onItemClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the text column all the width the icon does not use, which keeps
            // the arrow at the trailing edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val country = dataWhereApplicationsAccessedModel.countryName

                Text(
                    modifier = Modifier.addTestTag(
                        stringResource(
                            id = R.string.tag_application_text,
                            tagIdentifier
                        )
                    ),
                    text = country,
                    style = textLargeMediumBoldStyle
                )

                Text(
                    modifier = Modifier.addTestTag(
                        stringResource(
                            id = R.string.tag_application_count,
                            tagIdentifier
                        )
                    ),
                    text = "${dataWhereApplicationsAccessedModel.appCount} ${
                        stringResource(
                            id = R.string.application
                        )
                    }",
                    color = CustomColor.black,
                    style = textNormalBoldStyle
                )

                // totalBytes and totalUsers are passed as format arguments in that order. The
                // traffic_and_users resource decides how they are shown.
                Text(
                    modifier = Modifier.addTestTag(
                        stringResource(
                            id = R.string.tag_application_detail_text,
                            tagIdentifier
                        )
                    ),
                    text = stringResource(
                        id = R.string.traffic_and_users,
                        dataWhereApplicationsAccessedModel.totalBytes,
                        dataWhereApplicationsAccessedModel.totalUsers
                    ),
                    color = CustomColor.lighterContrastTextColor,
                    style = textNormalBoldStyle
                )
            }
            // The arrow uses large2 for its size, the same dimension as the row's horizontal
            // inset. With a null contentDescription, accessibility services treat it as
            // decorative.
            Icon(
                modifier = Modifier
                    .size(
                        AppDimens.defaultDimens.large2
                    )
                    .addTestTag(stringResource(id = R.string.tag_application_arrow, tagIdentifier)),
                painter = painterResource(
                    id = R.drawable.arrow_forward24
                ),
                contentDescription = null
            )
        }
    }
}
