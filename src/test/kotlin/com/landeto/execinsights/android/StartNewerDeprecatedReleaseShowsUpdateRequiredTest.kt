package com.landeto.execinsights.android

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.Test

class StartNewerDeprecatedReleaseShowsUpdateRequiredTest : DeviceJobTest() {
    @Test fun newerDeprecatedReleaseShowsUpdateRequired() {
        Firebase.remoteConfig.setDefaultsAsync(mapOf("deprecatedReleaseOfAndroid" to "1.0.1"))
        play("start-update-required.txt")
    }
}
