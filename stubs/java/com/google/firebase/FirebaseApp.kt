// Stand-in for Firebase (firebase-common), not the library: keeps the application context of the one default app.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var defaultApp: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = synchronized(this) {
            defaultApp ?: FirebaseApp(context.applicationContext).also { defaultApp = it }
        }
    }
}
