/*
 * Replays the sign-in-otp.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class StartOtpSignInWithOneOrganisationReachesHomeTest : DeviceJobTest() {
    @Test fun otpSignInWithOneOrganisationReachesHome() = play("sign-in-otp.txt")
}
