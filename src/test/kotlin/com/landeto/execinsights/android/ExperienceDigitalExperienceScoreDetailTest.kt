package com.landeto.execinsights.android

import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.Device

/** The Experience jobs, each played from MainActivity as a user plays its steps file. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExperienceDigitalExperienceScoreDetailTest {
    @get:Rule val compose = Device.composeRule()
    private val device by lazy { Device(compose) }

    /** Closes the app too: a screen left running keeps the next test from idling. */
    @After fun shutdown() = device.shutdown()

    @Test fun digitalExperienceScoreDetail() = device.boot().play("stubs/steps/experience-score-detail.txt")
}
