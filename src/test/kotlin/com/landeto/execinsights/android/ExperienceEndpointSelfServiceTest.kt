/*
 * Plays the endpoint self service steps file on an unrooted device.
 */
package com.landeto.execinsights.android

import org.junit.Test

class ExperienceEndpointSelfServiceTest : DeviceJobTest() {
    @Test fun endpointSelfService() = play("experience-endpoint.txt")
}
