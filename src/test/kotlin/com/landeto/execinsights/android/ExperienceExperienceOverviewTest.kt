/*
 * Plays experience-overview.txt from stubs/steps as its own device job.
 */
package com.landeto.execinsights.android

import org.junit.Test

class ExperienceExperienceOverviewTest : DeviceJobTest() {
    @Test fun experienceOverview() = play("experience-overview.txt")
}
