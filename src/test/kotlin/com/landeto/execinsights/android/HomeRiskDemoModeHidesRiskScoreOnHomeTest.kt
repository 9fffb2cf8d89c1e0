/*
 * Replays the home-summary-demo.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class HomeRiskDemoModeHidesRiskScoreOnHomeTest : DeviceJobTest() {
    @Test fun riskDemoModeHidesRiskScoreOnHome() = play("home-summary-demo.txt")
}
