/*
 * Plays the applications overview steps file on an unrooted device.
 */
package com.landeto.execinsights.android

import org.junit.Test

class ApplicationsOverviewTest : DeviceJobTest() {
    @Test fun applicationsOverview() = play("applications-overview.txt")
}
