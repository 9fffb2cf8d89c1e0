/*
 * Replays the start-rooted.txt steps file through play, passing rooted = true.
 */
package com.landeto.execinsights.android

import org.junit.Test

class StartRootedPhoneShowsRootedScreenTest : DeviceJobTest() {
    @Test fun rootedPhoneShowsRootedScreen() = play("start-rooted.txt", rooted = true)
}
