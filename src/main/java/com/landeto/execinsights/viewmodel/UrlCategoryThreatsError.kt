package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

/**
 * Callback that sets topUrlCategoryThreats to UIState.Error holding the received RootError,
 * replacing whatever state was there.
 */
internal class UrlCategoryThreatsError(private val model: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        model.topUrlCategoryThreats.value = UIState.Error(error)
    }
}
