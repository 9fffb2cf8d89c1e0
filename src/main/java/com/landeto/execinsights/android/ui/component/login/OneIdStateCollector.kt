/*
 * Collects OneID states that carry a pair, and the first value of the pair decides the path. The
 * marker ONE_IDENTITY triggers OneID user registration, and any other value can start the OTP
 * flow. Before it navigates, it checks the previous_screen entry in the back stack saved state, so
 * coming back from the tenant or OTP screen does not register and navigate again. Error states go
 * to the OneID view model for display, and other states are ignored.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.navigation.NavHostController

import com.landeto.execinsights.android.utils.getBackStackEntrySavedState
import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.error.DataError
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.UIState
import com.landeto.mob.oneid.utils.OneIdUtils

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles OneID UI states.
 * Registers a OneID user or navigates to the OTP screen, depending on the returned identity.
 */
internal class OneIdStateCollector constructor(
    private val oneIdViewModel: OneIdViewModel,
    private val navController: NavHostController,
    private val loginViewModel: LoginViewModel
) : FlowCollector<UIState<Pair<String, String?>>> {
    override suspend fun emit(value: UIState<Pair<String, String?>>) {
        when (value) {
            is UIState.Success -> {
                if (value.data.first == "ONE_IDENTITY") {
                    oneIdViewModel.registerOneIdUser()
                } else {
                    val screenState = navController.getBackStackEntrySavedState("previous_screen")
                        .toString()
                    // Skip when coming back from the tenant or OTP screen
                    if ((screenState == "TENANT_SCREEN" || screenState.contains("OTP_SCREEN")).not()
                    ) {
                        // Stores false under IS_ZS_LOGIN_KEY before the OTP flow starts.
                        SecuredPreferences.saveValue("IS_ZS_LOGIN_KEY", false)
                        loginViewModel.registerUser(OneIdUtils.username)
                        loginViewModel.startParentSpan("OTP Screen")
                        // The username goes into the route as a path segment after OTP_SCREEN and
                        // a slash.
                        navController.navigate("OTP_SCREEN" + "/" + OneIdUtils.username)
                    }
                }
            }

            is UIState.Error -> oneIdViewModel.showOneIdError(value.error as DataError.OneIdError)

            else -> {}
        }
    }

}
