package com.landeto.execinsights.android.ui.navigation

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.module.createOpenTelemetryUtil

/**
 * Order here is the left-to-right order of tabs, and membership also decides which routes show the
 * bar.
 */
private val screens = listOf(
    BottomNavigationItem.Home,
    BottomNavigationItem.Networking,
    BottomNavigationItem.Security,
    BottomNavigationItem.Experience,
)

@Composable
fun BottomNavigationBar(
    navController: NavHostController,
    modifier: Modifier = Modifier,
) {
    // Subscribe to current back stack entry to observe route changes
    val navBackStackEntry = navController.currentBackStackEntryAsState().value
    // Extract current route and determine whether the bottom bar should be visible
    val currentScreen = navBackStackEntry?.destination?.route
    // A null route, before any destination is on the back stack, hides the bar because no name
    // matches it.
    val shouldShowBottomNavBar = showBottomNavigationBar(currentScreen)

    if (shouldShowBottomNavBar) {
        NavigationBar(
            modifier = modifier,
            containerColor = Color.White,
        ) {
            screens.forEach { item ->
                // Determine if this tab should be highlighted as selected
                val selected = if (item.route.name == "MORE_ROUTE") {
                    needToHighlightMoreTab(currentScreen)
                } else {
                    // Matches on the enum name, so the route registered in the nav graph must be
                    // the same string as the Screen name.
                    currentScreen == item.route.name
                }

                // Select icon variant based on selection state
                val icon = if (selected) getSelectIcon(item) else item.icon.resID
                // The localized title is also used as the test tag and the icon content
                // description.
                val title = stringResource(item.title)

                NavigationBarItem(
                    modifier = Modifier
                        .addTestTag(tag = title),
                    selected = selected,
                    onClick = {
                        // Providing telemetry for screen navigation
                        val otel = createOpenTelemetryUtil()
                        otel.startParentSpan(
                            spanName = "${item.route.name} Screen",
                        )
                        navController.navigate(item.route.name) {
                            // Save state of the popped screens before navigating
                            popUpTo(navController.graph.findStartDestination().id) {
                                // Popping to the start destination keeps the back stack from
                                // growing as tabs are switched, and saving state here with
                                // restoreState below lets each tab return to where it was left.
                                saveState = true
                            }
                            // Tapping the current tab again reuses the top entry instead of
                            // pushing a second copy.
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                    icon = {
                        Icon(
                            imageVector = ImageVector.vectorResource(id = icon),
                            contentDescription = title,
                        )
                    },
                    label = {
                        Text(
                            text = title,
                            fontFamily = FontType.interRegular,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = CustomColor.navigationItemTextColor,
                        selectedTextColor = CustomColor.navigationItemTextColor,
                        indicatorColor = Color.White,
                    ),
                )
            }
        }
    }
}

// Returns true if the current screen is one of the bottom navigation destinations or another screen that shows the bar
private fun showBottomNavigationBar(currentScreen: String?): Boolean {
    return screens.any { it.route.name == currentScreen } ||
            // Those screens display the bottom navigation bar, but none of its items are highlighted
            currentScreen == "NEWS_ROUTE" ||
            currentScreen == "APPLICATION_SCREEN" ||
            currentScreen == "RISK_SCREEN"
}

@DrawableRes
private fun getSelectIcon(screen: BottomNavigationItem): Int {
    // Routes with no filled variant listed here, such as networking and experience, keep their
    // normal icon when selected.
    return when (screen.route.name) {
        "HOME_ROUTE" -> R.drawable.home_filled
        "SECURITY_ROUTE" -> R.drawable.security_fill
        "MORE_ROUTE" -> R.drawable.more_filled
        else -> screen.icon.resID
    }
}

// Returns true if the “More” tab or any of its child screens is currently shown
private fun needToHighlightMoreTab(currentScreen: String?): Boolean {
    // A null route is never equal to any of these, so nothing is highlighted.
    return currentScreen == "MORE_ROUTE" ||
            currentScreen == "NEWS_ROUTE" ||
            currentScreen == "APPLICATION_SCREEN" ||
            currentScreen == "RISK_SCREEN"
}
