package com.landeto.execinsights.model

/**
 * label has a default, so only value must be given.
 */
data class DonutItem(
    val label:String = "",
    val value: Int
)
