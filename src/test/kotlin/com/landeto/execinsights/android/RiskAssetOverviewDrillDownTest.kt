/*
 * Replays the risk-assets.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class RiskAssetOverviewDrillDownTest : DeviceJobTest() {
    @Test fun assetOverviewDrillDown() = play("risk-assets.txt")
}
