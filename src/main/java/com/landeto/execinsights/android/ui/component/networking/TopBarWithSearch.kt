/*
 * Renders a white top app bar with a full-width search field in the title slot and a back arrow in
 * the navigation slot. The search text is hoisted: the caller passes the current query in and gets
 * edits through onSearchQueryChanged, while focus changes go out through onSearchClicked.
 */
package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.ui.component.common.SearchBarComponent
import com.landeto.execinsights.android.utils.addTestTag

@Composable
fun TopBarWithSearchAndArrow(
  modifier: Modifier = Modifier,
  searchQuery: String = "",
  onSearchClicked: (Boolean) -> Unit = {},
  onBackClicked: () -> Unit,
  onSearchQueryChanged: (String) -> Unit,
) {
  // The back-button tag goes on the whole bar's modifier rather than on the IconButton, so tests
  // find the bar node by that tag.
  val topBarModifier = modifier.addTestTag(tag = stringResource(id = R.string.tag_back_button))

  TopAppBar(
    title = {
      SearchBarComponent(
        modifier = Modifier.fillMaxWidth(),
        searchQueryState = searchQuery,
        onSearchFocused = onSearchClicked,
        onSearchQueryChanged = onSearchQueryChanged,
      )
    }, modifier = topBarModifier,
    navigationIcon = {
      IconButton(onClick = { onBackClicked() }) {
        // An unspecified tint draws the drawable in its own colors instead of the content color.
        Icon(
          painter = painterResource(id = R.drawable.ic_back),
          tint = Color.Unspecified,
          contentDescription = null,
        )
      }
    },
    colors = TopAppBarDefaults.topAppBarColors(containerColor = CustomColor.white),
  )
}
