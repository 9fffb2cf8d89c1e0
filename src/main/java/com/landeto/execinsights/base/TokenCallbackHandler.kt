/*
 * Holds one TokenHandler for the whole process, so any code can register or fire the token result
 * callback.
 */
package com.landeto.execinsights.base

import com.landeto.execinsights.error.RootError

object TokenCallbackHandler {

    private val tokenHandler = TokenHandler()

    fun setCallback(callback: OneIdCallback) {
        tokenHandler.setCallback(callback)
    }

    fun triggerCallback(result: RootError) {
        tokenHandler.triggerCallback(result)
    }
}
