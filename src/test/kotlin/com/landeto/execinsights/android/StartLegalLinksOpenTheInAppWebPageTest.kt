package com.landeto.execinsights.android

import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.Device

/** The start and the sign-in jobs, each played from MainActivity as a user plays its steps file. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLegalLinksOpenTheInAppWebPageTest {
    @get:Rule val compose = Device.composeRule()
    private val device by lazy { Device(compose) }

    @After fun stopServer() = device.server.stop()

    @Test fun legalLinksOpenTheInAppWebPage() = device.boot().play("stubs/steps/signin-legal-links.txt")
}
