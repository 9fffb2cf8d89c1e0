/*
 * Receives the RootError result that TokenHandler passes to its stored callback.
 */
package com.landeto.execinsights.base

import com.landeto.execinsights.error.RootError

interface OneIdCallback {
    fun onResult(result: RootError)
}
