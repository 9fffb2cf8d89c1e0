// Device stand-in (the system's part, not the app): installs the manifest's content providers, such as
// androidx.startup's InitializationProvider, before the Application's onCreate, as Android does; Robolectric doesn't.
package standin

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager

object SystemProviders {
    fun install(context: Context) {
        // A new process starts with no AppInitializer; Robolectric keeps library statics between tests.
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().forEach { provider ->
            (Class.forName(provider.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(context, provider)
        }
    }
}
