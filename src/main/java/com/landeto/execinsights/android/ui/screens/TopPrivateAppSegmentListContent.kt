/*
 * Returns a LazyListScope block instead of emitting rows itself, so the caller must apply it
 * inside a lazy list. selectedIndex is read inside each row, so the highlight follows the State
 * when it changes. showSheet is shared with the caller, which controls whether the sheet is
 * visible.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.landeto.execinsights.android.ui.component.common.ListSingleItem
import com.landeto.execinsights.viewmodel.ApplicationViewModel

// Segment rows for the selection sheet; picking one updates the selection and closes the sheet.
internal fun TopPrivateAppSegmentListContent(
    segments: List<String>,
    tagIdentifierDropDown: String,
    selectedIndex: State<Int>,
    viewModel: ApplicationViewModel,
    showSheet: MutableState<Boolean>
): LazyListScope.() -> Unit {
    return {
        // One row is built per segment, addressed by position. An empty list gives no rows. A
        // selectedIndex outside 0 until size leaves every row unselected.
        items(
            count = segments.size) { index ->
            ListSingleItem(
                index = index,
                title = segments[index],
                isSelected = index == selectedIndex.value,
                tagIdentifier = tagIdentifierDropDown
            ) {
                // The view model receives the row's position, not its title string.
                viewModel.updateSegmentSelectionIndex(index)
                showSheet.value = false
            }
        }
    }
}
