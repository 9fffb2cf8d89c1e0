/*
 * Sets the organization non-user traffic trend state on NetworkViewModel to an error that wraps
 * the given RootError.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class OrganizationTrafficTrendNonUserErrorHandler(
    private val model: NetworkViewModel
) : Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        model._organizationNonUserTrafficTrend.value = UIState.Error(error)
    }

}
