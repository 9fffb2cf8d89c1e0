/*
 * Replays the security-threat-detail.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class SecurityAdvancedThreatCategoryDetailTest : DeviceJobTest() {
    @Test fun advancedThreatCategoryDetail() = play("security-threat-detail.txt")
}
