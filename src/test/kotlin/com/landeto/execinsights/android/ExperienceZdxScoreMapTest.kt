/*
 * A device job that plays the ZDX score map steps file.
 */
package com.landeto.execinsights.android

import org.junit.Test

class ExperienceZdxScoreMapTest : DeviceJobTest() {
    @Test fun zdxScoreMap() = play("experience-zdx-score.txt")
}
