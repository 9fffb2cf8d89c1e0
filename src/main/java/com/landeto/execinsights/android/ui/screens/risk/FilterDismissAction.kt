/*
 * Wraps a dismiss callback as a no-argument action that just forwards to it.
 */
package com.landeto.execinsights.android.ui.screens.risk

private class FilterDismissAction(
    private val dismissAction: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        dismissAction()
    }
}
