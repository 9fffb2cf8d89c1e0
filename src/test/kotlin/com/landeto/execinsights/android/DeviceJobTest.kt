package com.landeto.execinsights.android

import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.Device

/**
 * A job played from MainActivity on the device stand-in as a user plays its steps file. Each job is a class of its own,
 * so that it runs in its own JVM: an app start is a fresh process (the app keeps its state in singletons).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class DeviceJobTest {
    @get:Rule val compose = Device.composeRule()
    private val device by lazy { Device(compose) }

    /** Closes the app too: a screen left running keeps the test from going idle. */
    @After fun shutdown() = device.shutdown()

    protected fun play(stepsFile: String, rooted: Boolean = false) = "stubs/steps/$stepsFile".let { device.configure(it).boot(rooted).play(it) }
}
