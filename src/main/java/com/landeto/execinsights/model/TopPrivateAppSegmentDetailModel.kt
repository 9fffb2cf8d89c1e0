/*
 * Pairs a segment id with a string value and a float percent.
 */
package com.landeto.execinsights.model

data class TopPrivateAppSegmentDetailModel(
    val segmentId: String,
    val value: String,
    val percent: Float
)
