/*
 * Replays the security-sandbox-unsubscribed.txt steps file through the inherited play helper,
 * default arguments.
 */
package com.landeto.execinsights.android

import org.junit.Test

class SecuritySandboxCardWithoutSubscriptionIsTheSampleTest : DeviceJobTest() {
    @Test fun sandboxCardWithoutSubscriptionIsTheSample() = play("security-sandbox-unsubscribed.txt")
}
