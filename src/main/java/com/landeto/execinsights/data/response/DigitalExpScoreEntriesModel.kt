/*
 * Holds the score and counts without an end time, plus a DonutItem list, and is not serializable.
 */
package com.landeto.execinsights.data.response

import com.landeto.execinsights.model.DonutItem

data class DigitalExpScoreEntriesModel(
    val score: Double = 0.0,
    val poorCount: Long = 0,
    val okayCount: Long = 0,
    val goodCount: Long = 0,
    val expGraphItemListData: List<DonutItem> = emptyList()
)
