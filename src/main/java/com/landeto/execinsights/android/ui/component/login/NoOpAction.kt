/*
 * A shared zero-argument callback that does nothing when invoked.
 */
package com.landeto.execinsights.android.ui.component.login

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
