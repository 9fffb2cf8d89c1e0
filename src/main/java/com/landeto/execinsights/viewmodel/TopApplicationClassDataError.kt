/*
 * Callback that replaces the model's topApplicationClassData state with UIState.Error wrapping the
 * given RootError.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class TopApplicationClassDataError(private val model: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        model.topApplicationClassData.value = UIState.Error(error)
    }
}
