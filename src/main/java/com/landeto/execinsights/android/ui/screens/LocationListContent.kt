/*
 * Fills a lazy list with one selectable row for each location string. The row whose index equals
 * the shared selected index is marked as selected. The object is passed as the content lambda of a
 * lazy list. Each row's click is handled by a LocationSelectAction bound to that row's index, the
 * view model and the sheet flag.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.ListSingleItem
import com.landeto.execinsights.viewmodel.NetworkViewModel

internal class LocationListContent(
    private val locations: List<String>,
    private val selectedIndex: State<Int>,
    private val viewModel: NetworkViewModel,
    private val showSheet: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // Each row reads selectedIndex.value itself, so a change to that value updates the
        // highlight. For example, with three locations and a selected index of 1, only the middle
        // row is marked selected.
        listScope.itemsIndexed(
            items = locations,
            itemContent = { index, location ->
                val itemDescription = stringResource(
                    R.string.tag_traffic_location_details_bottom_sheet_item,
                    index
                )

                ListSingleItem(
                    title = location,
                    isSelected = index == selectedIndex.value,
                    tagIdentifier = itemDescription,
                    onItemClick = LocationSelectAction(viewModel, index, showSheet)
                )
                if (index != locations.lastIndex) {
                    // Dividers go only between rows. With three locations, rows 0 and 1 each get a
                    // divider below them and the last row gets none.
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = AppDimens.defaultDimens.large),
                        thickness = AppDimens.defaultDimens.mini,
                        color = CustomColor.lineSeparator
                    )
                }
            }
        )
    }
}
