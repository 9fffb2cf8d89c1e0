/*
 * Lays out one padded row with a text pinned to the start and a second text pushed to the far end,
 * both drawn in the same contrast color and bold style. Each text gets a test tag built by
 * formatting a string resource with tagIdentifier and index, so UI tests can tell apart repeated
 * rows that differ only by index.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle

@Composable
fun RowWithStartEndText(
    index: Int = 0,
    startText: String,
    endText: String,
    tagIdentifier: String = "",
) {
    Row(
        modifier = Modifier.padding(AppDimens.defaultDimens.extraLarge),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier.addTestTag(stringResource(id = R.string.tag_text_index, tagIdentifier, index)),
            text = startText,
            color = CustomColor.contrastTextColor,
            style = textLargeMediumBoldStyle,
        )
        // The weighted spacer takes all leftover width and pushes endText to the row's end;
        // without it both texts would sit side by side at the start.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            modifier = Modifier.addTestTag(stringResource(id = R.string.tag_count_index, tagIdentifier, index)),
            text = endText,
            color = CustomColor.contrastTextColor,
            style = textLargeMediumBoldStyle,
        )
    }
}
