/*
 * Builds RequestObject instances from the constant types, passing each constant's value string
 * into RequestObject.Builder. productType is left at the Builder default.
 */
package com.landeto.execinsights.data.request

import com.landeto.execinsights.constant.Fields
import com.landeto.execinsights.constant.PageIds
import com.landeto.execinsights.constant.ViewIds
import com.landeto.execinsights.constant.WidgetIds

class RequestObjectProvider {

  companion object {
    fun createRequestObject(
      pageId: PageIds,
      viewId: ViewIds,
      widgetId: WidgetIds,
      fields: List<Fields>,
      filter: Filter? = null,
      orderBy: Map<String, String>? = null
    ): RequestObject {
      // Fields keep their order when mapped. A null filter or orderBy leaves that property null in
      // the built object.
      return RequestObject.Builder(
        pageId = pageId.value, viewId = viewId.value, fields = fields.map { it.value },
        widgetId = widgetId.value
      )
        .filters(filter)
        .orderBy(orderBy)
        .build()
    }
  }
}
