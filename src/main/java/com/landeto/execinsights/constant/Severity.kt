/*
 * Lists five severity levels; ordinals run from CRITICAL at 0 to NORISK at 4.
 */
package com.landeto.execinsights.constant

enum class Severity {
    CRITICAL,
    HIGH,
    MEDIUM,
    LOW,
    NORISK
}
