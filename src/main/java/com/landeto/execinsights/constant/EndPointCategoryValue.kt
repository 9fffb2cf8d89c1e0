/*
 * Pairs endpoint category constants with human-readable labels such as "High CPU".
 */
package com.landeto.execinsights.constant

enum class EndPointCategoryValue(val value: String) {
    WIFI("Wi-Fi"),
    OTHER("Other"),
    HIGH_CPU("High CPU"),
    UNKNOWN("Unknown")
}
