/*
 * Replays the security-top-countries.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class SecurityTopCountriesWithThreatsTest : DeviceJobTest() {
    @Test fun topCountriesWithThreats() = play("security-top-countries.txt")
}
