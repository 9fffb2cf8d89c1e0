/*
 * Shows a count followed by its description on one full-width row, with both texts centered
 * vertically and drawn in the contrast color and label style. Each text carries a test tag
 * formatted from a string resource and the identifiers argument, which defaults to empty.
 */
package com.landeto.execinsights.android.ui.component.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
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

@Composable
fun ImpactedDataView(
    impactedCount: Int,
    impactedDesc: String,
    identifiers: String = ""
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The count is shown as plain toString output, so 1200 appears as "1200" with no grouping,
        // and its tag reuses the header resource that NewsCategoryDetailsView uses for its
        // heading, so the two share a tag when given the same identifier.
        Text(
            text = impactedCount.toString(),
            modifier = Modifier.addTestTag(
                stringResource(R.string.tag_news_threat_header, identifiers)
            ),
            color = CustomColor.contrastTextColor,
            style = label
        )
        // A horizontal extra-small gap separates the number from the description.
        Spacer(modifier = Modifier.width(AppDimens.defaultDimens.extraSmall))
        Text(
            text = impactedDesc,
            modifier = Modifier.addTestTag(stringResource(R.string.tag_description, identifiers)),
            color = CustomColor.contrastTextColor,
            style = label
        )
    }
}
