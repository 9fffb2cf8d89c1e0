/*
 * Replays the security-overview.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class SecurityCyberSecurityOverviewWithTimeFilterTest : DeviceJobTest() {
    @Test fun cyberSecurityOverviewWithTimeFilter() = play("security-overview.txt")
}
