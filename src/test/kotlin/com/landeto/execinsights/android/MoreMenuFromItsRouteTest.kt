/*
 * Replays the more-menu.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class MoreMenuFromItsRouteTest : DeviceJobTest() {
    @Test fun moreMenuFromItsRoute() = play("more-menu.txt")
}
