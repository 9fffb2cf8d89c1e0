// Device stand-in (the system's part, not the app): Robolectric runs this in place of BaseApplication (its Test<Name>
// convention) to play a process start on a phone: its AndroidKeyStore, and the manifest's providers installed before
// BaseApplication.onCreate, as Android does.
package com.landeto.execinsights.android

import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.data.source.database.AppCacheDataBase
import org.koin.core.context.stopKoin
import standin.FakeAndroidKeyStore
import standin.SystemProviders

class TestBaseApplication : BaseApplication() {
    override fun onCreate() {
        stopKoin()
        FakeAndroidKeyStore.install()
        SystemProviders.install(this)
        // A fresh install: no app data left from an earlier start in this JVM (the app keeps it in singletons).
        SecuredPreferences.edit().clear().commit()
        AppCacheDataBase.clearCache()
        super.onCreate()
    }
}
