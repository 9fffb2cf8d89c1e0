/*
 * Plays experience-unified-comm.txt, the unified communications steps, as one job.
 */
package com.landeto.execinsights.android

import org.junit.Test

class ExperienceUnifiedCommunicationsTest : DeviceJobTest() {
    @Test fun unifiedCommunications() = play("experience-unified-comm.txt")
}
