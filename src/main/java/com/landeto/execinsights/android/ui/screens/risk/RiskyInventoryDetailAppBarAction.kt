package com.landeto.execinsights.android.ui.screens.risk

import androidx.navigation.NavController
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.viewmodel.RiskViewModel

/**
 * A SAM (Single Abstract Method) class that implements the app bar icon click handler in [RiskyInventoryDetailScreen].
 * Handles navigation actions from the app bar.
 */
internal class RiskyInventoryDetailAppBarAction(
    private val navController: NavController,
    private val viewModel: RiskViewModel
) : suspend (Constant.AppBarIcons) -> Unit {
    /**
     * Handles `invoke` for app bar actions.
     *
     * If the icon is [Constant.AppBarIcons.NavigateBack]:
     * - Navigates back by popping the back stack.
     * - Clears the risky asset inventory search query in the ViewModel.
     */
    override suspend fun invoke(icon: Constant.AppBarIcons) {
        // Only NavigateBack is handled; every other icon does nothing.
        when (icon) {
            Constant.AppBarIcons.NavigateBack -> {
                // If nothing can be popped, popBackStack returns false; that result is ignored, so
                // the query below is still cleared.
                navController.popBackStack()
                // The query is reset to empty after popping, on every back press.
                viewModel.updateRiskyAssetInventorySearchQuery("") // Clear search on back
            }
            else -> {}
        }
    }
}
