package com.landeto.execinsights.android.ui.component.login

import androidx.navigation.NavController

import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.error.DataError
import com.landeto.execinsights.viewmodel.UIState
import com.landeto.mob.oneid.utils.OneIdUtils

/**
 * Handles UI state transitions after retrieving the OneID web URL.
 * Navigates to the OneID screen when a non-empty URL is received.
 */
internal class WebUrlConfigStateHandler(
    private val navController: NavController,
    private val oneIdViewModel: OneIdViewModel
) {

    fun handle(value: UIState<String>) {
        when (value) {
            is UIState.Success -> {
                // An empty URL changes nothing: webUrl is left unchanged and no navigation
                // happens.
                if (value.data.isNotEmpty()) {
                    // This is stored before navigating, so the value is already set when
                    // ONEID_SCREEN starts.
                    OneIdUtils.webUrl = value.data
                    navController.navigate("ONEID_SCREEN")
                }
            }

            is UIState.Error -> oneIdViewModel.showOneIdError(value.error as DataError.OneIdError)

            else -> {}
        }
    }
}
