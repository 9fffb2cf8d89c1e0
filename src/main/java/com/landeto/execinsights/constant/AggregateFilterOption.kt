/*
 * Lists the look-back windows for aggregate filters, each holding its length in days.
 */
package com.landeto.execinsights.constant

enum class AggregateFilterOption(val days: Int = 7) {
    PREV_7_DAYS(DAYS_IN_WEEK),
    PREV_14_DAYS(DAYS_IN_TWO_WEEKS),
    PREV_30_DAYS(DAYS_IN_MONTH),
    PREV_90_DAYS(DAYS_IN_THREE_MONTHS)
}
