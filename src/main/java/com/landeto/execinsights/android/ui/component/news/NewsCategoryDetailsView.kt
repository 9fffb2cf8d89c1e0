/*
 * Lays out a bold heading above a smaller detail text in a column aligned to the top and start,
 * both drawn in the contrast text color. Each text gets a test tag made by formatting a string
 * resource with the identifier, so UI tests can tell several instances on one screen apart.
 */
package com.landeto.execinsights.android.ui.component.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
 * The identifier defaults to an empty string, so callers that omit it give every instance the same
 * pair of tags.
 */
@Composable
fun NewsCategoryDetailsView(
    modifier: Modifier = Modifier,
    heading: String,
    detail: String,
    identifier: String = ""
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = heading,
            modifier = Modifier.addTestTag(stringResource(R.string.tag_news_threat_header, identifier)),
            color = CustomColor.contrastTextColor,
            style = textLargeBold
        )
        // The extra-small gap from the default dimensions keeps the heading and the detail from
        // touching.
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraSmall))
        Text(
            text = detail,
            modifier = Modifier.addTestTag(stringResource(R.string.tag_news_threat_detail, identifier)),
            color = CustomColor.contrastTextColor,
            style = label
        )
    }
}
