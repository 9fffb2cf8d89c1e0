/*
 * Extension that wraps any StateFlow in a CommonStateFlow for native callers.
 */
package com.landeto.execinsights.viewmodel

import kotlinx.coroutines.flow.StateFlow

fun <T: Any> StateFlow<T>.common(): CommonStateFlow<T> {
    return CommonStateFlow(this)
}
