package com.landeto.execinsights.android.ui.screens.risk

import com.landeto.execinsights.model.risk.AssetRiskInventoryResponse

/**
 * A SAM (Single Abstract Method) class that implements the `key` lambda for the indexed items
 * of the lazy list displaying inventory items within [RiskyInventoryDetailScreen]'s success state.
 *
 * @param key The original `key` lambda provided to `LazyListScope.itemsIndexed`.
 * @param items The list of [AssetRiskInventoryResponse] objects being displayed.
 *
 * Implements: `(Int) -> Any`
 *
 * Purpose: Provides stable keys for each item in the lazy list, which can help Compose
 * optimize item recomposition and animations.
 */
class RiskyInventoryItemsKey(
    private val key: (index: Int, item: AssetRiskInventoryResponse) -> Any,
    private val items: List<AssetRiskInventoryResponse>
) : (Int) -> Any {

    /**
     * Handles `invoke(index: Int)`.
     *
     * Retrieves the corresponding [AssetRiskInventoryResponse] from the provided [items] list using the given [index]
     * and then invokes this [key] lambda with both the index and the item.
     */
    override fun invoke(index: Int): Any {
        // The index must lie within items, or the lookup throws. Compose requires the returned
        // keys to be unique across the list and, on Android, savable in a Bundle.
        return key.invoke(index, items[index])
    }
}
