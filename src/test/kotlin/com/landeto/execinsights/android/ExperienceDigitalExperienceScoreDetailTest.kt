/*
 * A device job that plays the digital experience score detail steps.
 */
package com.landeto.execinsights.android

import org.junit.Test

class ExperienceDigitalExperienceScoreDetailTest : DeviceJobTest() {
    @Test fun digitalExperienceScoreDetail() = play("experience-score-detail.txt")
}
