/*
 * Replays the security-ssl-inspection.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class SecuritySslInspectionDrillDownTest : DeviceJobTest() {
    @Test fun sslInspectionDrillDown() = play("security-ssl-inspection.txt")
}
