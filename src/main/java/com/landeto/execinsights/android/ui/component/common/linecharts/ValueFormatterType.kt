/*
 * Picks the Y-axis formatter handed to setUpYAxis; each constant carries an integer code.
 */
package com.landeto.execinsights.android.ui.component.common.linecharts

enum class ValueFormatterType(val value: Int) {
    GB_VALUE_FORMATTER(0),
    MILLION_VALUE_FORMATTER(1),
    SCORE_VALUE_FORMATTER(2)
}
