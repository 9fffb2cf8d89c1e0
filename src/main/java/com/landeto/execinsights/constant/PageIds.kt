/*
 * Maps each page constant to a string identical to its own name.
 */
package com.landeto.execinsights.constant

enum class PageIds(val value: String) {
    DIGITAL_EXPERIENCE("DIGITAL_EXPERIENCE"),
    NETWORKING("NETWORKING"),
    APPLICATION("APPLICATION"),
    SECURITY("SECURITY"),
    RISK("RISK"),
    NEWS("NEWS")
}
