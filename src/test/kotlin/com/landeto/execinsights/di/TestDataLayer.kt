package com.landeto.execinsights.di

import com.landeto.execinsights.base.SecuredPreferences

/** The app's data layer as BaseApplication's Koin graph (AppSharedModule) holds it, with the given preferences set. */
object TestDataLayer {
    fun start(vararg prefs: Pair<String, Any>) {
        val editor = SecuredPreferences.edit().clear()
        prefs.forEach { (k, v) -> if (v is Boolean) editor.putBoolean(k, v) else editor.putString(k, v.toString()) }
        editor.commit()
    }
}
