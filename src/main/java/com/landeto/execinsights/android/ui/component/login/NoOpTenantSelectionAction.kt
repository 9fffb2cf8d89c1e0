package com.landeto.execinsights.android.ui.component.login

/**
 * Action used by the tenant selection screen that does nothing.
 */
internal object NoOpTenantSelectionAction : () -> Unit {
    /**
     * A single shared instance; invoking it has no side effects.
     */
    override fun invoke() = Unit
}
