/*
 * Shows a Material 3 search bar whose text is controlled by the caller. The query comes in as
 * searchQueryState, and every edit, submit or clear is reported back through onSearchQueryChanged.
 * The bar is kept collapsed, so only its requested active state goes out, through onSearchFocused,
 * as a focus signal. A clear icon appears while the query has non-blank text, and submitting drops
 * keyboard focus.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.addTestTag

@Composable
fun SearchBarComponent(
    modifier: Modifier = Modifier,
    searchQueryState: String,
    onSearchFocused: (Boolean) -> Unit = {},
    onSearchQueryChanged: (String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    // rememberSaveable survives recreation, but the value is overwritten from searchQueryState on
    // each composition. Typed text therefore only shows if the caller passes the new query back
    // in.
    val searchQuery = rememberSaveable { mutableStateOf("") }
    // Keep the local query in sync with the caller's state on every composition
    searchQuery.value = searchQueryState

    // Clicking clears the local value and reports an empty query. If the caller keeps its old
    // state, the next composition puts the old text back.
    val trailingClearIcon = @Composable {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = "",
            modifier = Modifier.clickable {
                searchQuery.value = ""
                onSearchQueryChanged("")
            }
        )
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = AppDimens.defaultDimens.normal)
            .addTestTag(stringResource(R.string.tag_search_field))
    ) {
        // Only the bar's input and placeholder text inherit this style: large, semibold, Inter
        // variable font.
        CompositionLocalProvider(
            LocalTextStyle provides LocalTextStyle.current.copy(
                fontSize = TextSize.large,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontType.interVariable
            )
        ) {
            // active is fixed to false, so the empty content lambda at the end never shows.
            // onSearch reports the query and clears focus to hide the keyboard. A whitespace-only
            // query such as "  " counts as blank and hides the clear icon.
            SearchBar(
                query = searchQuery.value,
                onQueryChange = { onSearchQueryChanged(it) },
                onSearch = { onSearchQueryChanged(it)
                    focusManager.clearFocus()
                           },
                active = false,
                onActiveChange = {
                    onSearchFocused(it)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.huge4)
                    .addTestTag(stringResource(R.string.tag_search_bar_text)),
                placeholder = { Text(text = "Search") },
                leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = "") },
                trailingIcon = if (!searchQuery.value.isBlank()) trailingClearIcon else null,
                colors = SearchBarDefaults.colors(containerColor = CustomColor.cardBackgroundColor)
            ) {}
        }
    }
}
