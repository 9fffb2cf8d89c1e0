package com.landeto.execinsights.android

import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.Device

/** The cyber-security jobs of the Security tab, each played from MainActivity as a user plays its steps file. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SecuritySslInspectionDrillDownTest {
    @get:Rule val compose = Device.composeRule()
    private val device by lazy { Device(compose) }

    @After fun stopServer() = device.server.stop()

    @Test fun sslInspectionDrillDown() = device.boot().play("stubs/steps/security-ssl-inspection.txt")

}
