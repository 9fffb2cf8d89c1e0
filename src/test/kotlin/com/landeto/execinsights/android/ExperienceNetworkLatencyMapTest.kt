/*
 * Plays the network latency map steps file on an unrooted device.
 */
package com.landeto.execinsights.android

import org.junit.Test

class ExperienceNetworkLatencyMapTest : DeviceJobTest() {
    @Test fun networkLatencyMap() = play("experience-network-latency.txt")
}
