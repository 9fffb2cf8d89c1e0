package com.landeto.execinsights.di

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.landeto.execinsights.base.SecuredPreferences
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import standin.FakeAndroidKeyStore
import standin.SystemProviders

/** The app's own data-layer definitions, registered as AppSharedModule registers them, on the Robolectric app. */
object TestDataLayer {
    fun start(vararg prefs: Pair<String, Any>) {
        SystemProviders.install(ApplicationProvider.getApplicationContext<Context>())
        FakeAndroidKeyStore.install()
        // Once the manifest's Application starts Koin with AppSharedModule, its graph is used as it is.
        if (GlobalContext.getOrNull() == null) startKoin {
            modules(currentPlatformModule, module {
                single(definition = AppDataCacheDaoProvider)
                single(definition = HttpClientFactory)
                LocalCacheDefinition()
                single(definition = ApiServiceFactory)
                single(definition = OpenTelemetryUtilDefinition)
                single(definition = NetworkRepositoryDefinition)
                single(definition = RiskRepositoryDefinition)
                factory(definition = RiskEventUseCaseFactory)
            })
        }
        val editor = SecuredPreferences.edit().clear()
        prefs.forEach { (k, v) -> if (v is Boolean) editor.putBoolean(k, v) else editor.putString(k, v.toString()) }
        editor.commit()
    }
}
