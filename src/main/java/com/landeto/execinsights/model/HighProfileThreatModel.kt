/*
 * A threat entry with Int score and block counts plus a coverage flag.
 */
package com.landeto.execinsights.model

data class HighProfileThreatModel(
    val title: String,
    val score: Int,
    val numberOfBlocks: Int,
    val isCompletelyCovered: Boolean
)
