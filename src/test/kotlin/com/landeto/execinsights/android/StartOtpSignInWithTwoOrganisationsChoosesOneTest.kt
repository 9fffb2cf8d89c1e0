/*
 * Replays the signin-tenant.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class StartOtpSignInWithTwoOrganisationsChoosesOneTest : DeviceJobTest() {
    @Test fun otpSignInWithTwoOrganisationsChoosesOne() = play("signin-tenant.txt")
}
