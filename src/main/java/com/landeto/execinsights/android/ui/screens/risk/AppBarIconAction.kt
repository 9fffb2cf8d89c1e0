/*
 * Handles app bar icon taps on the risk screen: back pops the navigation stack, profile scrolls
 * the list to the top and updates demo mode before running the caller's callback, and every other
 * icon shows a toast.
 */
package com.landeto.execinsights.android.ui.screens.risk

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.lazy.LazyListState
import androidx.navigation.NavHostController

import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.viewmodel.RiskViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AppBarIconAction(
    private val navController: NavHostController,
    private val coroutineScope: CoroutineScope,
    private val viewModel: RiskViewModel,
    private val onProfileActionClick: () -> Unit,
    private val context: Context,
    private val listState: LazyListState
) {
    suspend operator fun invoke(icons: Constant.AppBarIcons) {
        when (icons) {
            Constant.AppBarIcons.NavigateBack -> {
                navController.popBackStack()
            }

            Constant.AppBarIcons.Profile -> {
                // Launched in the held scope and not awaited, so the demo mode update and callback
                // run while the animation is still going.
                coroutineScope.launch { listState.animateScrollToItem(0) }
                viewModel.setDemoModeValueOnProfileChange()
                onProfileActionClick()
            }

            else -> {
                // Reached by any icon other than back and profile.
                Toast.makeText(
                    context,
                    "We'll be introducing this feature to our app very soon!",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }
}
