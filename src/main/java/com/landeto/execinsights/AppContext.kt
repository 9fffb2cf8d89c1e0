/*
 * Holds the process-wide Application so code without a Context can get the application context
 * once setUp has run.
 */
package com.landeto.execinsights

import android.app.Application
import android.content.Context

object AppContext {
    private var application: Application? = null

    fun setUp(context: Context) {
        // The cast throws ClassCastException if the given context is not an Application.
        application = context as Application
    }

    fun get(): Context {
        if (application == null) {
            throw Exception("Application context isn't initialized")
        }
        return application!!.applicationContext
    }
}
