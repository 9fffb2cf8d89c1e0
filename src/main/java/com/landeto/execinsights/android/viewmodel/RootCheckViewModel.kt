/*
 * Checks whether the device is rooted and publishes the result as a read-only isRooted flow, which
 * starts false. The check runs inside the inherited executionScope, so callers never block on it.
 */
package com.landeto.execinsights.android.viewmodel

import android.content.Context
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class RootCheckViewModel(
    analyticsManager: AnalyticsManager,
    openTelemetryUtil: OpenTelemetryUtil
) : BaseViewModel(analyticsManager, openTelemetryUtil),
    KoinComponent {

    private var rootStatus = MutableStateFlow(false)
    val isRooted: StateFlow<Boolean> = rootStatus.asStateFlow()

    /**
     * Returns at once, and isRooted changes only when the launched check finishes, so collectors
     * see false until then. Calling this again launches another check, and whichever one finishes
     * last sets the value.
     */
    fun isDeviceRooted(context: Context) {
        executionScope.launch {
            rootStatus.value = Utils.isDeviceRooted(context)
        }
    }
}
