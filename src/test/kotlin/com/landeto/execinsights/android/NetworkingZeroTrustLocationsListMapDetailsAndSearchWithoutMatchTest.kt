/*
 * Replays the networking-zero-trust.txt steps file through the inherited play helper, default
 * arguments.
 */
package com.landeto.execinsights.android

import org.junit.Test

class NetworkingZeroTrustLocationsListMapDetailsAndSearchWithoutMatchTest : DeviceJobTest() {
    @Test fun zeroTrustLocationsListMapDetailsAndSearchWithoutMatch() = play("networking-zero-trust.txt")
}
