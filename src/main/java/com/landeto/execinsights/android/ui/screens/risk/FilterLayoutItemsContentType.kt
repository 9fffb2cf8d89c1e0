package com.landeto.execinsights.android.ui.screens.risk

/**
 * A SAM (Single Abstract Method) class that implements the contentType lambda for the indexed items of the lazy list in [FilterLayout].
 * @param items The list of items being displayed in the list.
 *
 * Implements: `(Int) -> Any?`
 *
 * Purpose: Provides the content type for each item in the lazy list, which is always `null`.
 */
class FilterLayoutItemsContentType(
    private val items: List<Any?>
) : Function1<Int, Any?> {

    /**
     * Reads the item at [index] from the [items] list and returns `null` as its content type.
     *
     * Called by: The lazy list when it needs the content type for the item at [index].
     */
    override fun invoke(index: Int): Any? {
        // The index must lie within items; otherwise this read throws before null is returned.
        // With null for every index, all items share one content type.
        items[index]
        return null
    }
}
