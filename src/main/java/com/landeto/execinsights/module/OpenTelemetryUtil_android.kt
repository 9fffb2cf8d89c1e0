/*
 * Returns a new PlatformOpenTelemetry as the OpenTelemetryUtil on each call.
 */
package com.landeto.execinsights.module

fun createOpenTelemetryUtil(): OpenTelemetryUtil {
    return PlatformOpenTelemetry()
}
