package com.landeto.execinsights.android.ui.screens.risk

/**
 * A SAM (Single Abstract Method) class that implements the onClick lambda for [ListCheckBoxItem] in [FilterLayout].
 * Forwards the clicked filter item to [itemClick].
 *
 * @param itemClick Lambda to execute when a filter item is clicked, passing the item.
 * @param item The specific filter item associated with this click action.
 *
 * Implements: `() -> Unit` (no-arg invoke)
 *
 * Purpose: Provides the `onClick` behavior for each [ListCheckBoxItem] within the [FilterLayout]'s list.
 */
internal class FilterLayoutItemClickAction(
    private val itemClick: (String) -> Unit,
    private val item: String
) : () -> Unit {

    /**
     * Executes the provided [itemClick] lambda with the stored [item].
     *
     * Called by: The [ListCheckBoxItem] when the item is clicked.
     */
    override fun invoke() {
        // The item is bound when the action is built, so the no-arg onClick of ListCheckBoxItem
        // still reports which filter value was clicked.
        itemClick(item)
    }
}
