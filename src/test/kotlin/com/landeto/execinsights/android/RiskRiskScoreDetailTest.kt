/*
 * Replays the risk-score-detail.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class RiskRiskScoreDetailTest : DeviceJobTest() {
    @Test fun riskScoreDetail() = play("risk-score-detail.txt")
}
