/*
 * Supplies the Logger implementation as a new PlatformLogger on each call.
 */
package com.landeto.execinsights.module

fun createLogger(): Logger {
    return PlatformLogger()
}
