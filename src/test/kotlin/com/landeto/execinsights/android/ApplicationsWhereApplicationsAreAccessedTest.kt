package com.landeto.execinsights.android

import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.Device

/** Where applications are accessed (map and list) and a country's detail, opened from its route, with a search that matches nothing, played as a user plays its steps file. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ApplicationsWhereApplicationsAreAccessedTest {
    @get:Rule val compose = Device.composeRule()
    private val device by lazy { Device(compose) }

    @After fun stopServer() = device.server.stop()

    @Test fun whereApplicationsAreAccessed() = device.boot().play("stubs/steps/applications-where.txt")

}
