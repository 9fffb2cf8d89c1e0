/*
 * Three coverage levels, each paired with its spaced, capitalised display label.
 */
package com.landeto.execinsights.constant

enum class CoverageStatus(val value: String) {
    COVERED("Covered"),
    PARTIALLY_COVERED("Partially Covered"),
    NOT_COVERED("Not Covered"),
}
