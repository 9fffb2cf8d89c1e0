/*
 * Replays the risk-overview.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class RiskRiskOverviewTest : DeviceJobTest() {
    @Test fun riskOverview() = play("risk-overview.txt")
}
