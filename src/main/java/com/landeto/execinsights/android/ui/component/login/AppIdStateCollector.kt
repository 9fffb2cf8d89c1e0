/*
 * Reacts to a flow of UI states carrying a pair of nullable strings. Loading is ignored and an
 * error goes to oneIdViewModel. On success both strings are stored in SecuredPreferences, and then
 * navigateToTenantScreen is called with the tenant list, the login view model and the nav
 * controller.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.data.response.ZiaCompany
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlinx.coroutines.flow.FlowCollector

internal class AppIdStateCollector(
    private val tenantList: SnapshotStateList<ZiaCompany>,
    private val loginViewModel: LoginViewModel,
    private val navController: NavHostController,
    private val oneIdViewModel: OneIdViewModel,
) : FlowCollector<UIState<Pair<String?, String?>>> {
    override suspend fun emit(value: UIState<Pair<String?, String?>>) {
        when (value) {
            is UIState.Loading -> {}
            is UIState.Error -> {
                oneIdViewModel.showOneIdError(value.error)
            }

            is UIState.Success -> {
                with(value.data) {
                    // The first element of the pair is stored under APP_ID_KEY and the second
                    // under PRIVATE_KEY, and both writes finish before navigation starts.
                    SecuredPreferences.saveValue("APP_ID_KEY", this.first)
                    SecuredPreferences.saveValue("PRIVATE_KEY", this.second)
                }
                navigateToTenantScreen(tenantList, loginViewModel, navController)
            }
        }
    }
}
