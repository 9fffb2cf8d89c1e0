/*
 * Plays applications-user-groups.txt, the user groups by app segment steps.
 */
package com.landeto.execinsights.android

import org.junit.Test

class ApplicationsUserGroupsByAppSegmentTest : DeviceJobTest() {
    @Test fun userGroupsByAppSegment() = play("applications-user-groups.txt")
}
