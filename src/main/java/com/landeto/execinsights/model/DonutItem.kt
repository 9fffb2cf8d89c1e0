package com.landeto.execinsights.model

/**
 * label has a default, so only value must be given. The value is a Long, so byte totals over 2 GB
 * fit; counts are given as Int.
 */
data class DonutItem(
    val label:String = "",
    val value: Long
) {
    constructor(label: String = "", value: Int) : this(label, value.toLong())
}
