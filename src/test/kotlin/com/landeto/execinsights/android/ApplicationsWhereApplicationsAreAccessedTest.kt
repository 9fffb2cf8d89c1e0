/*
 * Plays the where-applications-are-accessed steps file as a device job.
 */
package com.landeto.execinsights.android

import org.junit.Test

class ApplicationsWhereApplicationsAreAccessedTest : DeviceJobTest() {
    @Test fun whereApplicationsAreAccessed() = play("applications-where.txt")
}
