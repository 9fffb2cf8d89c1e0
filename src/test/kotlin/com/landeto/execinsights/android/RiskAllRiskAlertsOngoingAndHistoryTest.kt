/*
 * Replays the risk-alerts.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class RiskAllRiskAlertsOngoingAndHistoryTest : DeviceJobTest() {
    @Test fun allRiskAlertsOngoingAndHistory() = play("risk-alerts.txt")
}
