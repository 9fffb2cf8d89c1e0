/*
 * Replays the risk-assets-inventory.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class RiskRiskyAssetsInventoryTest : DeviceJobTest() {
    @Test fun riskyAssetsInventory() = play("risk-assets-inventory.txt")
}
