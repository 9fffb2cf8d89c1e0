/*
 * App Startup initializer that stores the application context in AppContext at launch and names no
 * other initializers that must run first.
 */
package com.landeto.execinsights

import android.content.Context
import androidx.startup.Initializer

class AppContextInitializer : Initializer<Context> {
    override fun create(context: Context): Context {
        val appContext = context.applicationContext
        AppContext.setUp(appContext)
        return AppContext.get()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

}
