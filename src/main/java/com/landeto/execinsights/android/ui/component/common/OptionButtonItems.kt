/*
 * Draws a horizontally scrolling row of option buttons inside a fixed-height padded box and tracks
 * which option is selected. The selection lives in remembered Compose state seeded from
 * defaultSelected. Each click writes the tapped option into that state, which recomposes the row
 * with the highlight moved, and then reports the option to onOptionSelected.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag

@Composable
fun OptionButtonItems(
    optionList: List<String>,
    defaultSelected: String = "",
    onOptionSelected: (String) -> Unit
) {
    // This value is set only on first composition. Because remember has no key, a later, different
    // defaultSelected is ignored while this composable stays in the composition.
    var selectedOption by remember { mutableStateOf(defaultSelected) }
    val onSelectionChange = { text: String -> selectedOption = text }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(AppDimens.defaultDimens.huge2)
            .padding(
                start = AppDimens.defaultDimens.normal2,
                top = AppDimens.defaultDimens.normal,
                end = AppDimens.defaultDimens.normal2,
                bottom = AppDimens.defaultDimens.small
            )
            .addTestTag(stringResource(R.string.tag_risk_alert_filter_criteria))
    ) {
        LazyRow {
            // Options are matched to the selection by string equality, so duplicate labels in
            // optionList would all appear selected together.
            items(optionList) {
                RoundedButton(
                    it == selectedOption,
                    {
                        // Local state is updated before the callback, so the highlight moves even
                        // if the caller never passes the value back.
                        onSelectionChange(it)
                        onOptionSelected(it)
                    },
                    it,
                    stringResource(R.string.tag_all_contributing_factors_dd_tab, it)
                )
                Spacer(
                    modifier = Modifier
                        .width(AppDimens.defaultDimens.normal)
                        .background(color = CustomColor.white)
                )
            }
        }
    }
}
