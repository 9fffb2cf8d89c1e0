/*
 * Replays the risk-top-location.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class RiskTopRiskyLocationDetailTest : DeviceJobTest() {
    @Test fun topRiskyLocationDetail() = play("risk-top-location.txt")
}
