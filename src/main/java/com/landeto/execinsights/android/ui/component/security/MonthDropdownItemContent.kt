/*
 * Draws one dropdown row with a check icon followed by the month text, and gives each part a test
 * tag. The row reads selectedMonth while composing, so when that state changes (for example
 * through MonthDropdownItemClick), Compose recomposes the row and recomputes whether the tick
 * shows. Only selectedMonth is shared state here, and this composable only reads it.
 */
package com.landeto.execinsights.android.ui.component.security

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textNormalStyle

@Composable
fun MonthDropdownItemContent(
    month: String,
    index: Int,
    selectedMonth: MutableState<String>,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The tick stays in the layout for every month but is only visible for the selected one
        val tickColor = when (month == selectedMonth.value) {
            // Uses the current content colour from the surrounding composition instead of a fixed
            // colour.
            true -> LocalContentColor.current
            false -> Color.Transparent
        }
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
            modifier =
            Modifier
                .padding(top = AppDimens.defaultDimens.minor, end = AppDimens.defaultDimens.normal2)
                .addTestTag(stringResource(R.string.tag_calender_popup_tick)),
            tint = tickColor,
        )
        Text(
            text = month,
            modifier =
            Modifier
                .addTestTag(
                    stringResource(
                        R.string.tag_text_index,
                        stringResource(R.string.tag_sandbox_thread),
                        index,
                    ),
                ).padding(end = AppDimens.defaultDimens.xxLarge2),
            style = textNormalStyle,
        )
    }
}
