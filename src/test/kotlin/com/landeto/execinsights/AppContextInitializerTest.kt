package com.landeto.execinsights

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppContextInitializerTest {
    @Test
    fun manifestStartupProviderSetsUpTheAppContext() {
        // The device installs the manifest's providers before BaseApplication.onCreate, as Android does.
        assertSame(ApplicationProvider.getApplicationContext<Context>(), AppContext.get())
    }
}
