// Stand-in for Firebase Crashlytics, not the library: holds the collection switch; nothing is sent anywhere.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    var isCrashlyticsCollectionEnabled = false
        private set

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        isCrashlyticsCollectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
