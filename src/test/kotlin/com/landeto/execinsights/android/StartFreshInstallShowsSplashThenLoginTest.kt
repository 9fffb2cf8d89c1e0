/*
 * Replays the first-launch.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class StartFreshInstallShowsSplashThenLoginTest : DeviceJobTest() {
    @Test fun freshInstallShowsSplashThenLogin() = play("first-launch.txt")
}
