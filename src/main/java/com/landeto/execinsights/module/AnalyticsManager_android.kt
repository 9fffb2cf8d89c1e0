/*
 * Supplies the AnalyticsManager implementation, passing the given logger through to
 * PlatformAnalyticsManager.
 */
package com.landeto.execinsights.module

fun createAnalyticsManager(logger: Logger): AnalyticsManager {
    return PlatformAnalyticsManager(logger)
}
