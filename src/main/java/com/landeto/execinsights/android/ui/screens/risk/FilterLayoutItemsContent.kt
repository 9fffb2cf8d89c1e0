package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.landeto.execinsights.android.ui.component.common.ListCheckBoxItem

/**
 * A SAM (Single Abstract Method) class that implements the item content lambda for the indexed items of the lazy list in [FilterLayout].
 * Renders a [ListCheckBoxItem] for each available filter value.
 */
class FilterLayoutItemsContent(
    private val items: List<String>,
    private val selectedOption: List<String>,
    private val identifier: String,
    private val itemClick: (item: String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws.
        val item = items[index]
        // Exact string match; a linear scan of selectedOption for each row.
        val isChecked = selectedOption.contains(item)
        // Keyed on itemClick and item, so the same click action is kept across recompositions and
        // rebuilt only when either one changes.
        ListCheckBoxItem(
            index,
            item,
            isChecked,
            identifier,
            remember(itemClick, item) { FilterLayoutItemClickAction(itemClick, item) }
        )
    }
}
