/*
 * Draws one tappable row of a selectable list. The row holds a title that takes the remaining
 * width and, only when the item is selected, a marker image at the trailing end. The caller owns
 * the selection state and passes it in as isSelected, and onItemClick fires for a tap anywhere on
 * the row. Test tags are built from string resources formatted with tagIdentifier, plus index for
 * the children.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.addTestTag

/**
 * index is used only inside test tags, so rows that share a tagIdentifier need distinct indexes to
 * get distinct tags.
 */
@Composable
fun ListSingleItem(
    index: Int = 0,
    title: String,
    isSelected: Boolean,
    tagIdentifier: String = "",
    onItemClick: () -> Unit
) {
    // clickable comes before padding, so the padded area also counts as part of the touch target.
    Row(
        modifier = Modifier
            .clickable(enabled = true, onClick = onItemClick)
            .padding(AppDimens.defaultDimens.large)
            .addTestTag(stringResource(R.string.tag_cell_parent, tagIdentifier)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the title all width left after the spacer and image, so a long title
        // wraps instead of pushing the marker out of the row.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .addTestTag(stringResource(R.string.tag_text_index, tagIdentifier, index)),
            fontSize = TextSize.large,
            fontFamily = FontType.interRegular
        )
        Spacer(Modifier.width(AppDimens.defaultDimens.mini))
        // Unselected rows leave the image out entirely rather than hiding it.
        if (isSelected) {
            // The title doubles as contentDescription for accessibility services.
            Image(
                painter = painterResource(R.drawable.selected_item),
                contentDescription = title,
                modifier = Modifier.addTestTag(
                    stringResource(
                        R.string.tag_icon_index,
                        tagIdentifier,
                        index
                    )
                )
            )
        }
    }
}

@Preview
@Composable
fun ListSingleItemPreview() {
    ListSingleItem(
        index = 0,
        title = "Man DPoc Loc",
        isSelected = true,
        onItemClick = {}
    )
}
