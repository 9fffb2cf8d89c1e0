/*
 * Serializable generic wrapper around a typed entry list; createTime and status fall back to their
 * defaults when absent during decoding.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.Serializable

@Serializable
data class BaseResponse<T>(
        val pageId: String,
        val widgetId: String,
        val createTime: Long = 0L,
        val apiResponseTime: Long,
        val entries: List<T>,
        val status: String = ""
)
