/*
 * Flips whether a string is in a shared working selection list: it removes the string if it is
 * present and adds it if not.
 */
package com.landeto.execinsights.android.ui.screens.risk

private class RiskyFilterItemToggle(
    private val tempSelectedList: MutableList<String>,
) : (String) -> Unit {
    override fun invoke(item: String) {
        if (tempSelectedList.contains(item)) {
            tempSelectedList.remove(item)
        } else {
            tempSelectedList.add(item)
        }
    }
}
