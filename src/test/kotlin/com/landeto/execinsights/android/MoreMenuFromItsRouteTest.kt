package com.landeto.execinsights.android

import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.Device

/** The More menu, opened from its route: Application opens Applications, the other items do nothing, played as a user plays its steps file. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MoreMenuFromItsRouteTest {
    @get:Rule val compose = Device.composeRule()
    private val device by lazy { Device(compose) }

    @After fun stopServer() = device.server.stop()

    @Test fun moreMenuFromItsRoute() = device.boot().play("stubs/steps/more-menu.txt")

}
