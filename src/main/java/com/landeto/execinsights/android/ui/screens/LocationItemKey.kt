/*
 * Turns a key function taking an index and its string into a key function taking only an index, by
 * looking up the item at that index.
 */
package com.landeto.execinsights.android.ui.screens

private class LocationItemKey(
    private val key: (Int, String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
