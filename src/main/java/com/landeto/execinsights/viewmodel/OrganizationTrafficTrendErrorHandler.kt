/*
 * Sets the organization user traffic trend state on NetworkViewModel to an error wrapping the
 * given RootError.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class OrganizationTrafficTrendErrorHandler(private val model: NetworkViewModel) : Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        model._organizationUserTrafficTrend.value = UIState.Error(error)
    }

}
