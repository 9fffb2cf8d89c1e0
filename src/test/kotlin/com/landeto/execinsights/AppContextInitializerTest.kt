package com.landeto.execinsights

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppContextInitializerTest {
    @Test
    fun startupProviderSetsUpTheAppContext() {
        // The manifest's androidx.startup provider runs AppContextInitializer before any test code.
        assertSame(ApplicationProvider.getApplicationContext<android.content.Context>(), AppContext.get())
    }
}
