package com.landeto.execinsights.android.ui.component.login

import androidx.navigation.NavController
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.viewmodel.LoginViewModel

/**
 * Handles app bar icon clicks on the tenant selection screen.
 *
 * Only [Constant.AppBarIcons.NavigateBack] does anything; all other
 * [Constant.AppBarIcons] values are ignored.
 */
internal class BackNavigationHandler(
    private val loginViewModel: LoginViewModel,
    private val oneIdViewModel: OneIdViewModel,
    private val navController: NavController,
) {
    operator fun invoke(icon: Constant.AppBarIcons?) {
        // A null icon and every other icon fall through without navigating.
        if (icon == Constant.AppBarIcons.NavigateBack) {
            handlerNavigation(loginViewModel, oneIdViewModel, navController)
        }
    }
}
