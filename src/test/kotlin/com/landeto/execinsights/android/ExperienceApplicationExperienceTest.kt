/*
 * Plays experience-app-experience.txt as one unrooted device job.
 */
package com.landeto.execinsights.android

import org.junit.Test

class ExperienceApplicationExperienceTest : DeviceJobTest() {
    @Test fun applicationExperience() = play("experience-app-experience.txt")
}
