/*
 * Renders the More tab as a white, side-padded lazy list of menu entries, each followed by a
 * divider; tapping an entry navigates only when it has a screen. On first composition it asks the
 * Koin-supplied MoreViewModel to record a screen view. While the app bar shows an
 * ActionBarProfile, it collects that bar's button flow and forwards presses to the caller's
 * callbacks. Only the first entry sets a screen explicitly.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.model.MoreItem
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.more.MoreScreenItem
import com.landeto.execinsights.android.ui.topbar.ActionBarProfile
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.constant.Screen
import com.landeto.execinsights.viewmodel.MoreViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@Composable
fun MoreScreen(
    actionBarState: AppBarState,
    onNotificationClick: () -> Unit,
    onProfileActionClick: () -> Unit,
    navController: NavHostController
) {
    // koinViewModel resolves the view model from the current ViewModelStoreOwner, so
    // recompositions reuse the same instance.
    val viewModel = koinViewModel<MoreViewModel>()
    // Keyed on Unit, this runs once per entry into composition, so the screen view is not logged
    // again on recomposition.
    LaunchedEffect(Unit) {
        viewModel.collectAnalyticsForScreenView("More Screen")
    }
    // The safe cast gives null when the bar holds any other screen type, and the effect below then
    // launches nothing.
    val profile = actionBarState.currentScreen as? ActionBarProfile
    // Route app bar button presses to the matching callbacks
    LaunchedEffect(key1 = profile) {
        // Keyed on profile, a new bar state cancels the old collection and starts a new one.
        // launchIn(this) ties the collector to the effect scope, which ends when the screen leaves
        // composition.
        profile?.buttons?.onEach { action ->
            when (action) {
                Constant.AppBarIcons.NavigateBack -> {
                    onNotificationClick()
                }

                Constant.AppBarIcons.Profile -> {
                    onProfileActionClick()
                }

                else -> Unit
            }
        }?.launchIn(this)
    }
    // The list is rebuilt on every recomposition because stringResource must be read in
    // composition. It holds three entries in a fixed order.
    val menuItems = mutableListOf<MoreItem>().apply {
        add(
            MoreItem(
                icon = R.drawable.application,
                title = stringResource(id = R.string.application),
                summery = stringResource(id = R.string.application_summery),
                screen = Screen.APPLICATION_SCREEN
            )
        )

        // This entry omits screen, so it takes MoreItem's default value; the click handler
        // navigates only if that is non-null.
        add(
            MoreItem(
                icon = R.drawable.data_protection,
                title = stringResource(id = R.string.data_protection),
                summery = stringResource(id = R.string.data_protection_summery),
            )
        )
        add(
            MoreItem(
                icon = R.drawable.operation,
                title = stringResource(id = R.string.operational),
                summery = stringResource(id = R.string.operational_summery),
            )
        )
    }

    Box(
        modifier = Modifier
            .background(color = CustomColor.white)
            .fillMaxSize()
            .padding(
                start = AppDimens.defaultDimens.extraLarge,
                top = 0.dp,
                end = AppDimens.defaultDimens.extraLarge,
                bottom = 0.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(AppDimens.defaultDimens.normal)
        ) {
            items(menuItems) { moreItem ->
                MoreScreenItem(itemInfo = moreItem, onItemClick = {
                    moreItem.screen?.let {
                        // The route is the Screen constant's name, so it matches only a
                        // destination registered under that exact string.
                        navController.navigate(route = it.name)
                    }
                })
                // A divider is drawn after every entry, including the last.
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = AppDimens.defaultDimens.mini,
                    color = CustomColor.dimColor
                )
            }
        }
    }
}
