/*
 * Replays the networking-traffic-unentitled.txt steps file through the inherited play helper, with
 * default arguments.
 */
package com.landeto.execinsights.android

import org.junit.Test

class NetworkingPrivateTrafficWithoutZpaShowsSubscriptionCardTest : DeviceJobTest() {
    @Test fun privateTrafficWithoutZpaShowsSubscriptionCard() = play("networking-traffic-unentitled.txt")
}
