/*
 * Writes log lines under one fixed tag through New Relic's LogInstrumentation; info always writes,
 * while debug and error write only when debugMode is true.
 */
package com.landeto.execinsights.module

import android.util.Log
import com.newrelic.agent.android.instrumentation.LogInstrumentation

class PlatformLogger : Logger {
    private val TAG: String = "Executive Insights"
    private var debugMode: Boolean = false

    override fun debug(message: String) {
        if (debugMode) LogInstrumentation.d(TAG, message)
    }

    override fun error(message: String, exception: Exception?) {
        if (debugMode) LogInstrumentation.e(TAG, "$message ${Log.getStackTraceString(exception)}")
    }

    override fun info(message: String) {
        LogInstrumentation.i(TAG, message)
    }
}
