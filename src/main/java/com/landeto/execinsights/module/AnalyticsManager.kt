/*
 * Declares event and screen-view logging independent of any concrete analytics backend.
 */
package com.landeto.execinsights.module

interface AnalyticsManager {
    fun logEvent(eventName: String, params: Map<String, Any>)
    fun logScreenView(screenName: String)
}
