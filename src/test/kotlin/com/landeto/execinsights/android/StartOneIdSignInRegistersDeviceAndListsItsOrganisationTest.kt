/*
 * Replays the signin-oneid.txt steps file through the inherited play helper, with play's default
 * arguments.
 */
package com.landeto.execinsights.android

import org.junit.Test

class StartOneIdSignInRegistersDeviceAndListsItsOrganisationTest : DeviceJobTest() {
    @Test fun oneIdSignInRegistersDeviceAndListsItsOrganisation() = play("signin-oneid.txt")
}
