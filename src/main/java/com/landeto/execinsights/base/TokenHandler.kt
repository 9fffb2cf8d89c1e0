/*
 * Stores at most one callback; setting a new one replaces the old, and triggering with none set
 * does nothing.
 */
package com.landeto.execinsights.base

import com.landeto.execinsights.error.RootError

class TokenHandler {

    private var callback: OneIdCallback? = null

    fun triggerCallback(result: RootError) {
        callback?.onResult(result)
    }

    fun setCallback(callback: OneIdCallback) {
        this.callback = callback
    }
}
