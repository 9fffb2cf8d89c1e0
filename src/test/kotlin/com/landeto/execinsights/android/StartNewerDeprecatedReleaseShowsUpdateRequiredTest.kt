/*
 * Replays the start-update-required.txt steps file through the inherited play helper, default
 * arguments.
 */
package com.landeto.execinsights.android

import org.junit.Test

class StartNewerDeprecatedReleaseShowsUpdateRequiredTest : DeviceJobTest() {
    @Test fun newerDeprecatedReleaseShowsUpdateRequired() = play("start-update-required.txt")
}
