/*
 * Combines a dismiss and a save callback into one action that dismisses first, then saves the
 * working selection list.
 */
package com.landeto.execinsights.android.ui.screens.risk

private class FilterSaveAction(
    private val dismissAction: () -> Unit,
    private val saveAction: (MutableList<String>) -> Unit,
    private val tempSelectedList: MutableList<String>,
) : () -> Unit {
    override fun invoke() {
        dismissAction()
        saveAction(tempSelectedList)
    }
}
