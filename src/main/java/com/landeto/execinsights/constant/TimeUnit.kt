/*
 * Holds two time units; shares its simple name with java.util.concurrent.TimeUnit, so check
 * imports.
 */
package com.landeto.execinsights.constant

enum class TimeUnit {
    SECONDS,
    MILLI_SECOND,
}
