/*
 * Replays the signin-switch-logout.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class StartSwitchOrganisationThenLogOutTest : DeviceJobTest() {
    @Test fun switchOrganisationThenLogOut() = play("signin-switch-logout.txt")
}
