package com.landeto.execinsights.android.ui.component.common.linecharts

/**
 * Four values together, like Pair and Triple: a line's label, entries, colour and dash style.
 */
data class Quad<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
