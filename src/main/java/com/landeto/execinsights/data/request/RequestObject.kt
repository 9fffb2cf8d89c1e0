/*
 * Serializable query request that can only be created through its nested Builder, because the
 * constructor is private. The required ids go into the Builder constructor, optional filters and
 * ordering are set by chained calls, and then build() is called.
 */
package com.landeto.execinsights.data.request

import kotlinx.serialization.Serializable

@Serializable
class RequestObject private constructor(
  val productType: String,
  val widgetId: String,
  val pageId: String,
  val fields: List<String>,
  val viewId: String,
  val filters: Filter? = null,
  val orderBy: Map<String, String>? = null
) {

    override fun toString(): String {
        // Joins the ids, the first field, the filters and the ordering with no separators. An
        // empty fields list throws here, and a null orderBy adds nothing.
        return "$pageId$widgetId$viewId${this.fields[0]}${filters?.toString()}${orderBy?.toString() ?: ""}"
    }

    data class Builder(
        val productType: String = "CXO",
        val widgetId: String,
        val pageId: String,
        val fields: List<String>,
        val viewId: String
    ) {
        private var filters: Filter? = null
        private var orderBy: Map<String, String>? = null

        fun filters(filters: Filter?) = apply { this.filters = filters }
        fun orderBy(order: Map<String, String>?) = apply { this.orderBy = order }
        fun build(): RequestObject {
            return RequestObject(productType, widgetId, pageId, fields, viewId, filters, orderBy)
        }
    }
}
