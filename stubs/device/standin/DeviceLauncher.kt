// Device stand-in's start command (the host's part, not the app): mvn -B -Prun test -Dsteps=stubs/steps/<job>.txt [-Drooted=true]
package standin

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeviceLauncher {
    @get:Rule val compose = Device.composeRule()

    @Test fun start() {
        val device = Device(compose).configure(System.getProperty("steps")).boot(rooted = System.getProperty("rooted") == "true")
        try { device.play(System.getProperty("steps")) } finally { device.shutdown() }
    }
}
