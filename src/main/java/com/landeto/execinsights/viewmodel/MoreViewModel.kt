/*
 * A concrete view model that adds nothing of its own and only passes its analytics and telemetry
 * dependencies to BaseViewModel.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.module.OpenTelemetryUtil

class MoreViewModel(
    analyticsManager: AnalyticsManager,
    openTelemetryUtil: OpenTelemetryUtil
) : BaseViewModel(analyticsManager, openTelemetryUtil)
