package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.security.TopCategoryModel

/**
 * Callback that publishes URL category threats to topUrlCategoryThreats as UIState.Success and
 * keeps the caller's isUpdating flag.
 */
internal class UrlCategoryThreatsSuccess(private val model: SecurityViewModel) :
    Function2<List<TopCategoryModel>, Boolean, Unit> {
    override fun invoke(data: List<TopCategoryModel>, isUpdating: Boolean) {
        model.topUrlCategoryThreats.value = UIState.Success(data, isUpdating)
    }
}
