/*
 * Pairs filter types with status strings; HISTORY carries "PAST", not "HISTORY".
 */
package com.landeto.execinsights.constant

enum class FilterType(val status: String) {
    ONGOING("ONGOING"),
    HISTORY("PAST")
}
