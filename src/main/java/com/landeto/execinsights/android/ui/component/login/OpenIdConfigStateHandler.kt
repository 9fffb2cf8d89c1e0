/*
 * Reacts to the result of fetching the OpenID configuration. A success whose flag is true asks the
 * OneID view model for authorization query parameters, a success with false does nothing, and an
 * error is shown through the view model.
 */
package com.landeto.execinsights.android.ui.component.login

import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.error.DataError
import com.landeto.execinsights.viewmodel.UIState
import com.landeto.mob.oneid.utils.OneIdUtils

/**
 * Handles UI state transitions after retrieving the OpenID configuration.
 * Requests the authorization query parameters when the configuration result is true.
 */
internal class OpenIdConfigStateHandler(private val oneIdViewModel: OneIdViewModel) {

    fun handle(value: UIState<Pair<Boolean, String?>>) {
        when (value) {
            is UIState.Success -> {
                if (value.data.first) {
                    // Uses the username and auth endpoint held in OneIdUtils, together with fixed
                    // client id, scope and redirect values.
                    oneIdViewModel.getAuthQueryParameters(
                        OneIdUtils.username,
                        OneIdUtils.authEndpoint, "YOUR_CLIENT_ID", "openid " +
                                "oneid.cxo.register roles", "cxo://authresponse"
                    )
                }
            }

            is UIState.Error -> oneIdViewModel.showOneIdError(value.error as DataError.OneIdError)

            else -> {}
        }
    }
}
