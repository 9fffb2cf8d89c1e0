/*
 * Replays the risk-demo.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class RiskDemoModeWithoutRisk360Test : DeviceJobTest() {
    @Test fun demoModeWithoutRisk360() = play("risk-demo.txt")
}
