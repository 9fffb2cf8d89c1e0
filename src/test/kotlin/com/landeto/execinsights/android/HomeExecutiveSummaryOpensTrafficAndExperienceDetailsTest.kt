/*
 * Plays home-summary.txt, where the executive summary opens traffic and experience details.
 */
package com.landeto.execinsights.android

import org.junit.Test

class HomeExecutiveSummaryOpensTrafficAndExperienceDetailsTest : DeviceJobTest() {
    @Test fun executiveSummaryOpensTrafficAndExperienceDetails() = play("home-summary.txt")
}
