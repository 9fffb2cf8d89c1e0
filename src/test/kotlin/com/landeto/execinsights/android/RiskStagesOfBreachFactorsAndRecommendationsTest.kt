/*
 * Replays the risk-stages.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class RiskStagesOfBreachFactorsAndRecommendationsTest : DeviceJobTest() {
    @Test fun stagesOfBreachFactorsAndRecommendations() = play("risk-stages.txt")
}
