/*
 * Sealed set of screen states; the covariant T lets Error and Loading, typed as UIState<Nothing>,
 * stand in for any UIState<T>.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

/**
 * Model used for Ui State management
 */
sealed interface UIState<out T> {

    data class Success<T>(val data: T, val isUpdating: Boolean = false) : UIState<T>

    data class Error(val error: RootError) : UIState<Nothing>

    data object Loading : UIState<Nothing>
}
