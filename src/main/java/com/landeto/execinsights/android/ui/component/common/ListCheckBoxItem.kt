/*
 * Draws one full-width list row with a checkbox and a one-line title, where tapping either the row
 * or the checkbox flips the check mark. The check mark is local Compose state seeded from
 * isSelected. onItemClick carries no value, so the caller keeps its own selection and passes it
 * back as isSelected. Test tags combine tagIdentifier with index so each row in a list gets
 * distinct tags.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.addTestTag

@Composable
fun ListCheckBoxItem(
    index: Int = 0,
    title: String,
    isSelected: Boolean,
    tagIdentifier: String = "",
    onItemClick: () -> Unit,
) {
    // Keyed on isSelected, so the state is reset whenever the caller passes a new value.
    val checkedState = remember(isSelected) { mutableStateOf(isSelected) }

    // A row tap inverts the current local value and then notifies the caller, so the check mark
    // updates before the caller reacts.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                enabled = true,
                onClick = {
                    checkedState.value = !checkedState.value
                    onItemClick()
                }
            )
            .padding(AppDimens.defaultDimens.small)
            .addTestTag(stringResource(R.string.tag_cell_parent_with_index, tagIdentifier, index)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox takes the value it reports rather than inverting, but it calls the same
        // onItemClick as the row.
        Checkbox(
            checked = checkedState.value,
            onCheckedChange = {
                checkedState.value = it
                onItemClick()
            },
            colors = CheckboxDefaults.colors(
                checkedColor = CustomColor.blue,
            )
        )
        Spacer(Modifier.width(AppDimens.defaultDimens.large))
        // The title is cut to one line with an ellipsis, so long titles never make the row taller.
        Text(
            text = title,
            fontSize = TextSize.large,
            fontFamily = FontType.interRegular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.addTestTag(stringResource(R.string.tag_text_index, tagIdentifier, index)),
        )
    }
}
