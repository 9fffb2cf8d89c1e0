/*
 * Replays the signin-oneid-expiry.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class StartOneIdExpiredTokenIsExchangedOnReturnTest : DeviceJobTest() {
    @Test fun oneIdExpiredTokenIsExchangedOnReturn() = play("signin-oneid-expiry.txt")
}
