/*
 * Turns each deregister result from a flow into effects on two view models, the shared
 * SecuredPreferences store and a Compose state flag. Results other than Success and Error are
 * ignored, so a loading state changes nothing.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.compose.runtime.MutableState
import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.error.DataError
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector for the deregister state.
 *
 * `Success` — leave both view models, clear all stored values except the username,
 *   reset [logoutTriggered] and run [logoutAction].
 * `Error` — on [DataError.OneIdError.ZSA_INVALIDRESPONSE], exchange the user access token
 *   again when a private key is stored; any other error is shown as a OneId error.
 */
internal class DeregisterStateCollector(
    private val loginViewModel: LoginViewModel,
    private val oneIdViewModel: OneIdViewModel,
    private val logoutTriggered: MutableState<Boolean>,
    private val logoutAction: () -> Unit,
) : FlowCollector<UIState<String>> {
    override suspend fun emit(value: UIState<String>) {
        when (value) {
            is UIState.Success -> {
                loginViewModel.navigateAway()
                oneIdViewModel.navigateAway()
                // Read before clearAllValue, which wipes the username too; it is saved back right
                // after so it survives logout. A missing username comes back as "" and is stored
                // as "".
                val currentUsername = SecuredPreferences.getString("USERNAME", "") as String
                SecuredPreferences.clearAllValue()
                SecuredPreferences.saveValue("USERNAME", currentUsername)
                // Reset before logoutAction runs, so a later deregister can set it and trigger
                // logout again.
                logoutTriggered.value = false
                logoutAction()
            }
            is UIState.Error -> {
                // The else branch casts the error to DataError.OneIdError, so every error reaching
                // it must be of that type.
                when (value.error) {
                    DataError.OneIdError.ZSA_INVALIDRESPONSE -> {
                        val privateKey = SecuredPreferences.getString("PRIVATE_KEY", "") as String
                        // With no stored private key this error gets no retry and no message.
                        if (privateKey.isNotEmpty()) {
                            // Token URL, host, app id and key all come from the same store that a
                            // successful deregister clears.
                            oneIdViewModel.exchangeUserAccessToken(
                                (SecuredPreferences.getString("TOKEN_URL_KEY", "") as String).toString(),
                                SecuredPreferences.getString("HOSTNAME_KEY", "") as String,
                                "cxo.client",
                                (SecuredPreferences.getString("APP_ID_KEY", "") as String).toString(),
                                "oneid.cxo.register roles",
                                (SecuredPreferences.getString("PRIVATE_KEY", "") as String).toString(),
                            )
                        }
                    }
                    else -> oneIdViewModel.showOneIdError((value.error as DataError.OneIdError))
                }
            }
            else -> {}
        }
    }
}
