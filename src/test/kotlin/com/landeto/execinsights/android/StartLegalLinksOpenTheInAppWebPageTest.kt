/*
 * Replays the signin-legal-links.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class StartLegalLinksOpenTheInAppWebPageTest : DeviceJobTest() {
    @Test fun legalLinksOpenTheInAppWebPage() = play("signin-legal-links.txt")
}
