/*
 * Holds the text, value and percent for one item; of the three flags, only the arrow flag defaults
 * to true.
 */
package com.landeto.execinsights.model

data class MaliciousTransactionItem(
    val text: String,
    val value: String,
    val percent: Float,
    val isArrowRequired:Boolean = true,
    val isSliderThumbRequired:Boolean = false,
    val showGradient:Boolean = false
)
