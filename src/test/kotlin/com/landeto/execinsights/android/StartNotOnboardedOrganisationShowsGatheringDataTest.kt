/*
 * Replays the signin-gathering.txt steps file through the inherited play helper, with default
 * arguments.
 */
package com.landeto.execinsights.android

import org.junit.Test

class StartNotOnboardedOrganisationShowsGatheringDataTest : DeviceJobTest() {
    @Test fun notOnboardedOrganisationShowsGatheringData() = play("signin-gathering.txt")
}
