/*
 * Maps each time-range filter to its number of days; UNKNOWN carries zero.
 */
package com.landeto.execinsights.constant

enum class FilterOption(val days: Int = 7) {
    LAST_7_DAYS(7),
    LAST_14_DAYS(14),
    LAST_30_DAYS(30),
    LAST_90_DAYS(90),
    UNKNOWN(0);
}
