/*
 * Replays the signin-onboarding.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class StartOnboardingOpensHomeAndIsNotShownAgainTest : DeviceJobTest() {
    @Test fun onboardingOpensHomeAndIsNotShownAgain() = play("signin-onboarding.txt")
}
