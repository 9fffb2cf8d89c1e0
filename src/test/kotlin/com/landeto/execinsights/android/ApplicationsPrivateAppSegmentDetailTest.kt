/*
 * A device job that plays the private app segment detail steps file.
 */
package com.landeto.execinsights.android

import org.junit.Test

class ApplicationsPrivateAppSegmentDetailTest : DeviceJobTest() {
    @Test fun privateAppSegmentDetail() = play("applications-segment.txt")
}
