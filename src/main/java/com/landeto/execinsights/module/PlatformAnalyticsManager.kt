/*
 * Sends events and screen views to Firebase Analytics by packing each call's data into a Bundle
 * and logging it through a lazily created FirebaseAnalytics instance. Any Exception raised while
 * building or sending is caught and passed to the injected Logger, so it does not reach callers.
 */
package com.landeto.execinsights.module

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.landeto.execinsights.AppContext

class PlatformAnalyticsManager(
    private val logger: Logger
) : AnalyticsManager {
    /**
     * Fetched on the first log call, so AppContext must already hold a context by then.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(AppContext.get())
    }

    override fun logEvent(eventName: String, params: Map<String, Any>) {
        try {
            val bundle = Bundle().apply {
                // String and numeric values keep their type; anything else is stored via toString,
                // e.g. a Boolean true becomes the string "true".
                params.forEach { (key, value) ->
                    when (value) {
                        is String -> putString(key, value)
                        is Int -> putInt(key, value)
                        is Long -> putLong(key, value)
                        is Float -> putFloat(key, value)
                        is Double -> putDouble(key, value)
                        else -> putString(key, value.toString())
                    }
                }
            }
            firebaseAnalytics.logEvent(eventName, bundle)
        } catch (e: Exception) {
            logger.error("Error logging event: $eventName", e)
        }
    }

    override fun logScreenView(screenName: String) {
        try {
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
            }
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        } catch (e: Exception) {
            logger.error("Error logging screen view event: $screenName", e)
        }
    }
}
