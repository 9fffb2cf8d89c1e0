/*
 * Replays the networking-traffic-processed.txt steps file through the inherited play helper, with
 * play's default arguments.
 */
package com.landeto.execinsights.android

import org.junit.Test

class NetworkingTrafficProcessedVolumeAndTransactionsOfInternetAndPrivateTest : DeviceJobTest() {
    @Test fun trafficProcessedVolumeAndTransactionsOfInternetAndPrivate() = play("networking-traffic-processed.txt")
}
