/*
 * Pairs the three protection levels with title-case labels such as "Partially Protected".
 */
package com.landeto.execinsights.constant

enum class ProtectionStatus(val value: String) {
    PROTECTED("Protected"),
    PARTIALLY_PROTECTED("Partially Protected"),
    NOT_PROTECTED("Not Protected")
}
