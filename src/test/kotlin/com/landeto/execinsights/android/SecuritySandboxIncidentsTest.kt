/*
 * Replays the security-sandbox-incidents.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class SecuritySandboxIncidentsTest : DeviceJobTest() {
    @Test fun sandboxIncidents() = play("security-sandbox-incidents.txt")
}
