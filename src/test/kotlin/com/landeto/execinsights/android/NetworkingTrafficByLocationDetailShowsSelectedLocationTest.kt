/*
 * Replays the networking-location-detail.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class NetworkingTrafficByLocationDetailShowsSelectedLocationTest : DeviceJobTest() {
    @Test fun trafficByLocationDetailShowsSelectedLocation() = play("networking-location-detail.txt")
}
