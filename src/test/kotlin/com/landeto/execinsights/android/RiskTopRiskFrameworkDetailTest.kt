/*
 * Replays the risk-framework.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class RiskTopRiskFrameworkDetailTest : DeviceJobTest() {
    @Test fun topRiskFrameworkDetail() = play("risk-framework.txt")
}
