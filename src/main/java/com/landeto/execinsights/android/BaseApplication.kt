/*
 * Application entry point that, on each process start, runs upgrade cleanup and starts Koin
 * dependency injection. It then configures Firebase analytics, crash reporting and remote config,
 * starts New Relic monitoring, records the app version in secured preferences and initializes
 * OpenTelemetry.
 */
package com.landeto.execinsights.android

import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfig
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import com.landeto.execinsights.android.di.androidModule
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.di.AppSharedModule
import com.landeto.execinsights.module.OpenTelemetryConfig
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext

open class BaseApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // Registration must come before the isAppUpgrade check below, because onAppUpgrade only
        // runs tasks already in the list.
        AppUpgradeManager.registerUpgradeTask {
            Utils.clearDataExceptToken()
        }
        if (Utils.isAppUpgrade(this)) {
            AppUpgradeManager.onAppUpgrade()
        }

        // Koin is started once per process here; a second startKoin call in the same process
        // throws.
        GlobalContext.startKoin {
            androidContext(this@BaseApplication)
            androidLogger()
            modules(AppSharedModule.appSharedModule, androidModule)
        }

        FirebaseApp.initializeApp(this)
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
        // The lazy crashlytics property is first read here, after initializeApp, so the instance
        // is created only once Firebase is set up.
        firebaseCrashlytics.setCrashlyticsCollectionEnabled(true)
        val configSettings =
            remoteConfigSettings {
                // Cached remote config values younger than 3600 seconds, one hour, are reused
                // instead of being fetched again.
                minimumFetchIntervalInSeconds = 3600
            }
        Firebase.remoteConfig.setConfigSettingsAsync(configSettings)

        var appToken =
            "YOUR_NEW_RELIC_APP_TOKEN"
        NewRelic.withApplicationToken(
            appToken,
        ).start(this)

        NewRelic.enableFeature(FeatureFlag.InteractionTracing)
        NewRelic.enableFeature(FeatureFlag.DefaultInteractions)
        NewRelic.enableFeature(FeatureFlag.DistributedTracing)
        NewRelic.enableFeature(FeatureFlag.AppStartMetrics)
        NewRelic.enableFeature(FeatureFlag.BackgroundReporting)
        NewRelic.enableFeature(FeatureFlag.AnalyticsEvents)
        NewRelic.enableFeature(FeatureFlag.BackgroundReporting)
        var versionDetails = Utils.getVersionDetails(this)
        // The version pair is stored as first(second); for example, a pair of 1.4 and 12 is saved
        // as 1.4(12).
        SecuredPreferences.saveValue(
            "app_version",
            "${versionDetails.first}(${versionDetails.second})",
        )

        OpenTelemetryConfig.init(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    private val firebaseCrashlytics: FirebaseCrashlytics by lazy {
        FirebaseCrashlytics.getInstance()
    }
}
