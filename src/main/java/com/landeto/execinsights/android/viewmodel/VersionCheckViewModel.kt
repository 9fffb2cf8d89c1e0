/*
 * Decides whether the installed release must be updated by comparing its version with a value
 * fetched from Firebase Remote Config. The answer is published through shouldUpdate, which starts
 * false and changes only after a successful fetch.
 */
package com.landeto.execinsights.android.viewmodel

import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent

class VersionCheckViewModel(
    analyticsManager: AnalyticsManager,
    openTelemetryUtil: OpenTelemetryUtil
) : BaseViewModel(analyticsManager, openTelemetryUtil),
    KoinComponent {

    private var updateStatus = MutableStateFlow(false)
    val shouldUpdate: StateFlow<Boolean> = updateStatus.asStateFlow()

    fun needUpdate(context: Context) {
        val remoteConfig = Firebase.remoteConfig
        // Only the first component of the destructured version details is used, as the release
        // version string.
        val (releaseVersion) = Utils.getVersionDetails(context)

        // Builds whose release version is "development" skip the remote check entirely, so for
        // them shouldUpdate stays false.
        if (releaseVersion != "development") {
            // The listener runs after the fetch and activation complete. A failed task leaves
            // shouldUpdate at its previous value, with nothing logged or retried.
            remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val deprecatedReleaseOfAndroid = remoteConfig.getValue("deprecatedReleaseOfAndroid").asString()
                    updateStatus.value = Utils.needToUpdate(releaseVersion, deprecatedReleaseOfAndroid)
                }
            }
        }
    }
}
