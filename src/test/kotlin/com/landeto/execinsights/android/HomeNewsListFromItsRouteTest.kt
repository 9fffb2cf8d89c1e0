/*
 * Plays the news list steps, then checks that a news event with filter_value=1002 was logged under
 * FirebaseAnalytics.
 */
package com.landeto.execinsights.android

import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class HomeNewsListFromItsRouteTest : DeviceJobTest() {
    @Test fun newsListFromItsRoute() {
        play("news-list.txt")
        // The tapped article's analytics event carries its id.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("news ") && "filter_value=1002" in it.msg })
    }
}
