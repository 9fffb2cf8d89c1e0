/*
 * Models a result as either a Success carrying data or an Error carrying a RootError.
 */
package com.landeto.execinsights.data

import com.landeto.execinsights.error.RootError

sealed interface Response<out T> {

    data class Success<out T>(
        val data: T,
        val isUpdating: Boolean = false
    ) : Response<T>

    /**
     * Typed as Response<Nothing>, so through the out variance one Error fits any Response<T>.
     */
    data class Error(val error: RootError) : Response<Nothing>
}
