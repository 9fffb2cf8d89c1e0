/*
 * Checks the app as started under Robolectric. Every listed view model must resolve from the
 * global Koin container. An upgrade run must keep sign-in values but drop saved news filters.
 * Strings, a drawable, a string array and the fonts must load as the screens read them.
 */
package com.landeto.execinsights.android

import android.content.Context
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.android.viewmodel.RootCheckViewModel
import com.landeto.execinsights.android.viewmodel.VersionCheckViewModel
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.viewmodel.ApplicationViewModel
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.MoreViewModel
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.NewsViewModel
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.SecurityViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** BaseApplication's start: its Koin graph, its upgrade task, and the resources as the app reads them. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * The Robolectric application, used for the upgrade check and for resources.
     */
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Test fun everyViewModelTheScreensAskForResolves() {
        // Throws if the application did not start Koin, so this also checks that start-up ran.
        val koin = GlobalContext.get()
        listOf(
            ApplicationViewModel::class, ExperienceViewModel::class, LoginViewModel::class, MoreViewModel::class,
            NetworkViewModel::class, NewsViewModel::class, RiskViewModel::class, SecurityViewModel::class,
            OneIdViewModel::class, RootCheckViewModel::class, VersionCheckViewModel::class,
        ).forEach { assertNotNull(koin.get<Any>(it)) }
    }

    /**
     * Seeds a previous version of 0.5 plus four saved values. The test needs isAppUpgrade to count
     * this as an upgrade; otherwise for_you_news stays as filters and the last assertion fails.
     */
    @Test fun upgradeKeepsTokenUserNameAndCloud() {
        SecuredPreferences.saveValue("previous_version_code", 0.5f)
        SecuredPreferences.saveValue("access_token", "token")
        SecuredPreferences.saveValue("USERNAME", "pat@beta.example")
        SecuredPreferences.saveValue("cloud", "LANDETO")
        SecuredPreferences.saveValue("for_you_news", "filters")
        // As BaseApplication.onCreate does, with the task it registered.
        if (Utils.isAppUpgrade(app)) AppUpgradeManager.onAppUpgrade()
        assertEquals("token", SecuredPreferences.getString("access_token", ""))
        assertEquals("pat@beta.example", SecuredPreferences.getString("USERNAME", ""))
        assertEquals("LANDETO", SecuredPreferences.getString("cloud", ""))
        // for_you_news is expected to be gone and read back as the empty default.
        assertEquals("", SecuredPreferences.getString("for_you_news", ""))
    }

    @Test fun resourcesResolveAsTheAppReadsThem() {
        // The format argument 30 must land in the phrase exactly as shown.
        assertEquals("Resend code in 30 seconds", app.getString(R.string.resend_in_seconds, 30))
        assertNotNull(ResourcesCompat.getDrawable(app.resources, R.drawable.app_icon, null))
        // The array's order matters: Internet, then Private.
        assertEquals(listOf("Internet", "Private"), app.resources.getStringArray(R.array.traffic_type).toList())
        val resolver = createFontFamilyResolver(app)
        // Each family must resolve to a real Typeface, which means its font resources load.
        listOf<FontFamily>(FontType.interRegular, FontType.interBold, FontType.interVariable)
            .forEach { assertTrue(resolver.resolve(it).value is android.graphics.Typeface) }
    }
}
