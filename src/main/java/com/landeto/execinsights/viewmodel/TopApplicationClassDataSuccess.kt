/*
 * Callback that publishes a loaded category list to topApplicationClassData as UIState.Success and
 * passes isUpdating through unchanged.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.security.TopCategoryModel

internal class TopApplicationClassDataSuccess(private val model: SecurityViewModel) :
    Function2<List<TopCategoryModel>, Boolean, Unit> {
    override fun invoke(data: List<TopCategoryModel>, isUpdating: Boolean) {
        model.topApplicationClassData.value = UIState.Success(data, isUpdating)
    }
}
