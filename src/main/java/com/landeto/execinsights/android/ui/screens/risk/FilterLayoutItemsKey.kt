package com.landeto.execinsights.android.ui.screens.risk

/**
 * A SAM (Single Abstract Method) class that implements the key lambda for the indexed items of the lazy list in [FilterLayout].
 * @param key Lambda to determine the key for the item at the given index.
 * @param items The list of items being displayed in the list.
 *
 * Implements: `(Int) -> Any`
 *
 * Purpose: Provides the unique key for each item in the lazy list.
 */
class FilterLayoutItemsKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {

    /**
     * Invokes the provided [key] lambda with the given index and the corresponding item from the [items] list.
     *
     * Called by: The lazy list when it needs the key for the item at [index].
     */
    override fun invoke(index: Int): Any {
        // The index must lie within items, or the lookup throws. Compose requires the returned
        // keys to be unique across the list and, on Android, savable in a Bundle.
        return key(index, items[index])
    }
}
