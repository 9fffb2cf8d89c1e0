/*
 * A device job that plays the incident drill-down steps file.
 */
package com.landeto.execinsights.android

import org.junit.Test

class ExperienceIncidentDrillDownsTest : DeviceJobTest() {
    @Test fun incidentDrillDowns() = play("experience-incidents.txt")
}
