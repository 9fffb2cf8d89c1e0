package com.landeto.execinsights.android.utils

/**
 * Factory method to create an IOneIdManager instance
 */
fun createOneIdManager(): IOneIdManager {
    // Each call returns a new instance, so state such as oneIdCloud is not shared between
    // instances.
    return OneIdManager()
}
