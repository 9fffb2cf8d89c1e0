/*
 * Defines the bottom-navigation tabs, each tying a Screen route to a title string resource and an
 * unselected icon. Because the class is sealed, the data objects below are its only instances.
 */
package com.landeto.execinsights.android.ui.navigation

import androidx.annotation.StringRes
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.IconResource
import com.landeto.execinsights.constant.Screen

/**
 * The bar compares route.name as a string against the current back stack destination route, so it
 * must match the route string the nav graph registers.
 */
sealed class BottomNavigationItem(
    val route: Screen,
    @StringRes val title: Int,
    val icon: IconResource,
) {
    /**
     * icon is the unselected drawable; for Home, Security and More the bar shows a filled variant
     * while selected.
     */
    data object Home :
        BottomNavigationItem(
            route = Screen.HOME_ROUTE,
            title = R.string.home,
            icon = IconResource.fromDrawableResource(R.drawable.home24),
        )

    data object Networking :
        BottomNavigationItem(
            route = Screen.NETWORKING_ROUTE,
            title = R.string.networking,
            icon = IconResource.fromDrawableResource(R.drawable.traffic24),
        )

    data object Security :
        BottomNavigationItem(
            route = Screen.SECURITY_ROUTE,
            title = R.string.security,
            icon = IconResource.fromDrawableResource(R.drawable.security24),
        )

    data object Experience :
        BottomNavigationItem(
            route = Screen.EXPERIENCE_ROUTE,
            title = R.string.experience,
            icon = IconResource.fromDrawableResource(R.drawable.experience24),
        )

    /**
     * The bar also highlights this tab when one of several child routes is shown.
     */
    data object More :
        BottomNavigationItem(
            route = Screen.MORE_ROUTE,
            title = R.string.more,
            icon = IconResource.fromDrawableResource(R.drawable.more24),
        )
}
