/*
 * Replays the security-transactions.txt steps file through the inherited play helper, with default
 * arguments.
 */
package com.landeto.execinsights.android

import org.junit.Test

class SecurityYourTransactionsMaliciousAndPolicyBlocksTest : DeviceJobTest() {
    @Test fun yourTransactionsMaliciousAndPolicyBlocks() = play("security-transactions.txt")
}
