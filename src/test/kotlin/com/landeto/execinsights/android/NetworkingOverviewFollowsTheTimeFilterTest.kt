/*
 * Replays the networking-overview.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class NetworkingOverviewFollowsTheTimeFilterTest : DeviceJobTest() {
    @Test fun overviewFollowsTheTimeFilter() = play("networking-overview.txt")
}
