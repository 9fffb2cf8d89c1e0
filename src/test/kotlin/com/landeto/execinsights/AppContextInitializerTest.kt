package com.landeto.execinsights

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SystemProviders

@RunWith(RobolectricTestRunner::class)
class AppContextInitializerTest {
    @Test
    fun manifestStartupProviderSetsUpTheAppContext() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        SystemProviders.install(app)
        assertSame(app, AppContext.get())
    }
}
