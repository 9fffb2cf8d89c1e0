/*
 * Replays the risk-asset-detail.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class RiskRiskyAssetDetailTest : DeviceJobTest() {
    @Test fun riskyAssetDetail() = play("risk-asset-detail.txt")
}
