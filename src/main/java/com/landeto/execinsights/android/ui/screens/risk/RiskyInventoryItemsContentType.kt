package com.landeto.execinsights.android.ui.screens.risk

import com.landeto.execinsights.model.risk.AssetRiskInventoryResponse

/**
 * A SAM (Single Abstract Method) class that implements the `contentType` lambda for the indexed items
 * of the lazy list displaying inventory items within [RiskyInventoryDetailScreen]'s success state.
 *
 * @param items The list of [AssetRiskInventoryResponse] objects being displayed. The item at the
 *              requested index is read, but the returned content type is always null.
 *
 * Implements: `(Int) -> Any?`
 *
 * Purpose: Specifies the content type for specific items in the lazy list.
 * In this case, it's kept as `null` to indicate no specific content type differentiation.
 */
class RiskyInventoryItemsContentType(private val items: List<AssetRiskInventoryResponse>) :
    (Int) -> Any? {
    /**
     * Handles `invoke(index: Int)`.
     *
     * Always returns `null`, indicating that no specific content type is assigned to the items.
     */
    override fun invoke(index: Int): Any? {
        // The index must lie within items; otherwise this read throws before null is returned.
        items[index]
        // Null for every index puts all rows in one shared content type.
        return null
    }
}
