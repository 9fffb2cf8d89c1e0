/*
 * Tracks the current navigation destination and turns its route into a ScreenAction that describes
 * the top app bar. The init block collects the NavController's back stack flow in the given scope.
 * Each new entry's route goes through getScreen, which picks the kind of bar and takes its title
 * from getScreenTitle or getDrillDownScreenTitle. The result is stored in currentScreen, a Compose
 * state, so the composable getters read its fields and recompose when the route changes. When
 * currentScreen is null, each getter falls back to a default.
 */
package com.landeto.execinsights.android.ui.topbar

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AppBarState(
    val navController: NavController,
    scope: CoroutineScope,
    val context: Context
) {

    /**
     * Null until the first back stack entry arrives, and also for any route getScreen does not
     * match. In that case the getters return a hidden bar, an empty title, blue, centered
     * alignment and no actions. Only the collector in init writes it, because the setter is
     * private.
     */
    var currentScreen: ScreenAction? by mutableStateOf(null)
        private set

    init {
        // distinctUntilChanged skips an entry equal to the previous one, so the ScreenAction is
        // not rebuilt for it. The collection lives as long as scope does. Once scope is cancelled,
        // currentScreen keeps its last value.
        navController.currentBackStackEntryFlow
            .distinctUntilChanged()
            .onEach {
                // A destination without a route passes null here, which falls through every branch
                // of getScreen and clears currentScreen.
                val screen = getScreen(it.destination.route)
                currentScreen = screen
            }
            .launchIn(scope)
    }

    @Composable
    fun isVisible(): Boolean {
        // Hidden both when the screen says so and when no screen matched.
        return currentScreen?.isAppBarVisible ?: false
    }

    @Composable
    fun getNavigationIcon(): ImageVector? {
        return currentScreen?.navigationIcon
    }

    @Composable
    fun getNavigationIconContentDescription(): String? {
        return currentScreen?.navigationIconContentDescription
    }

    @Composable
    fun getOnNavigationIconClick(): (() -> Unit)? {
        return currentScreen?.onNavigationIconClick
    }

    @Composable
    fun getTitle(): String {
        return currentScreen?.title ?: ""
    }

    @Composable
    fun getColor(): Color {
        // Blue is used whenever no screen is set, not only when a screen leaves its color unset.
        return currentScreen?.color ?: CustomColor.blue
    }

    @Composable
    fun getHeaderAlign(): TextAlign {
        return currentScreen?.headerAlign ?: TextAlign.Center
    }

    @Composable
    fun getActions(): List<ActionMenuItem> {
        return currentScreen?.actions ?: listOf()
    }

    /**
     * Exact route names are checked first, and substring checks only in the final else, where the
     * first match wins. For example, "LOGOUT_SCREEN" exactly is caught by the nav-button-and-title
     * list, while a longer route that contains it reaches the contains check further down.
     */
    private fun getScreen(route: String?): ScreenAction? {
        return when(route) {
            "HOME_ROUTE", "EXPERIENCE_ROUTE", "SECURITY_ROUTE", "NETWORKING_ROUTE", "MORE_ROUTE" -> {
                // The same profile bar is built for all five top-level routes, and each is titled
                // through getScreenTitle.
                ActionBarProfile(
                    context = context,
                    screenName = getScreenTitle(route)
                )
            }
            "TRAFFIC_LOCATION_DETAILS", "ZERO_TRUST_LOCATION_DETAILS", "NETWORK_LATENCY_DETAILS" -> {
                // These detail routes get no app bar at all.
                ScreenAction.NoAppBar()
            }

            // These screens have a navigation button and a title
            "EXPERIENCE_APPLICATION_EXPERIENCE", "EXPERIENCE_NETWORKING_INTER_ISP_INCIDENT",
            "EXPERIENCE_NETWORKING_LAST_ISP_INCIDENT", "EXPERIENCE_NETWORKING_WIFI_INCIDENT",
            "EXPERIENCE_NETWORKING_DNS_INCIDENT", "EXPERIENCE_NETWORKING_LANDETO_INCIDENT",
            "EXPERIENCE_DEVICE_INCIDENT", "EXPERIENCE_NETWORKING_INCIDENT", "EXPERIENCE_APPLICATION_INCIDENT", "EXPERIENCE_UNIFIED_COMM_EXPERIENCE",
            "DIGITAL_EXPERIENCE_SCORE_DETAILS", "TOP_USER_GROUP_APP_SEGMENT", "TRAFFIC_PROCESSED_ROUTE",
            "RISK_SCORE_DETAIL_SCREEN", "SANDBOX_THREAT_INCIDENTS_SCREEN", "ASSET_OVERVIEW_DRILL_DOWN_SCREEN",
            "RISK_ASSETS_INVENTORY_DETAIL_SCREEN", "STAGES_OF_BREACH_FACTOR_DETAIL_SCREEN",
            "STAGES_OF_BREACH_CONTRIBUTING_FACTORS", "END_POINT_SELF_SERVICE_DETAILS", "LOGOUT_SCREEN",
            "YOUR_TRANSACTIONS"-> {
                // Every route in this list has its own case in getScreenTitle. A route added here
                // without one would get an empty title.
                ScreenAction.AppBarWithNavButtonAndTitle(getScreenTitle(route))
            }

            "SSL_INSPECTION_DRILL_DOWN_SCREEN", "RISKY_ASSETS_INVENTORY_SCREEN" -> {
                // These two are titled by getDrillDownScreenTitle, because getScreenTitle has no
                // case for them and would return an empty string.
                ScreenAction.AppBarWithNavButtonAndTitle(getDrillDownScreenTitle(route))
            }

            "NEWS_ROUTE", "APPLICATION_SCREEN", "RISK_SCREEN" -> {
                // Same profile bar as the top-level routes, but with showBackIcon set.
                ActionBarProfile(
                    context = context,
                    screenName = getScreenTitle(route),
                    showBackIcon = true
                )
            }

            // Otherwise match on a part of the route
            else -> when {
                // Any route containing one of these three patterns gets a bar with only a
                // navigation button and no title.
                route?.contains("NEWS_DETAIL_SCREEN") == true ||
                        route?.contains("WEB_VIEW_SCREEN") == true ||
                        route?.contains("NEWS_THREATS_DETAILS_SCREEN") == true -> {
                    ScreenAction.AppBarWithNavButton()
                }

                route?.contains("GATHERING_DATA_SCREEN") == true -> {
                    // getScreenTitle matches whole routes, and none of its cases contains this
                    // text, so this bar's title resolves to an empty string.
                    ActionBarProfile(
                        context = context,
                        screenName = getScreenTitle(route)
                    )
                }

                route?.contains("LOGOUT_SCREEN") == true -> {
                    // Only reached for routes that contain LOGOUT_SCREEN without being exactly it.
                    // Both paths show the same select_organization title.
                    ScreenAction.AppBarWithNavButtonAndTitle(context.getString(R.string.select_organization))
                }

                else -> {
                    null
                }
            }
        }
    }

    /**
     * Only the two drill-down routes have titles here. Any other route, including null, gives an
     * empty string.
     */
    private fun getDrillDownScreenTitle(route: String?): String {
        return when (route) {
            "SSL_INSPECTION_DRILL_DOWN_SCREEN" -> context.getString(R.string.ssl_inspection)
            "RISKY_ASSETS_INVENTORY_SCREEN" -> context.getString(R.string.risky_asset_inventory)
            else -> {""}
        }
    }

    /**
     * Looks up a string resource by exact route. The NoAppBar routes, the drill-down routes and
     * any route matched only by substring fall to the empty default.
     */
    private fun getScreenTitle(route: String?): String {
        return when (route) {
            "EXPERIENCE_ROUTE" -> context.getString(R.string.experience)
            "HOME_ROUTE" -> context.getString(R.string.welcome)
            "SECURITY_ROUTE" -> context.getString(R.string.security)
            "NETWORKING_ROUTE" -> context.getString(R.string.networking)
            "EXPERIENCE_APPLICATION_EXPERIENCE" -> context.getString(R.string.application_experience)
            "EXPERIENCE_NETWORKING_INTER_ISP_INCIDENT" -> context.getString(R.string.networking_inter_incidents)
            "EXPERIENCE_NETWORKING_LAST_ISP_INCIDENT" -> context.getString(R.string.networking_last_incidents)
            "EXPERIENCE_NETWORKING_WIFI_INCIDENT" -> context.getString(R.string.networking_wifi_incidents)
            "EXPERIENCE_NETWORKING_DNS_INCIDENT" -> context.getString(R.string.networking_dns_incidents)
            "EXPERIENCE_NETWORKING_LANDETO_INCIDENT" -> context.getString(R.string.networking_landeto_incidents)
            "EXPERIENCE_DEVICE_INCIDENT" -> context.getString(R.string.device_incidents)
            "EXPERIENCE_NETWORKING_INCIDENT" -> context.getString(R.string.networking_incidents)
            "EXPERIENCE_APPLICATION_INCIDENT" -> context.getString(R.string.application_incidents)
            "EXPERIENCE_UNIFIED_COMM_EXPERIENCE" -> context.getString(R.string.unified_comm_experience)
            "MORE_ROUTE" -> context.getString(R.string.more_with_dots)
            "NEWS_ROUTE" -> context.getString(R.string.news)
            "TOP_USER_GROUP_APP_SEGMENT" -> context.getString(R.string.top_user_group_app_segment)
            "DIGITAL_EXPERIENCE_SCORE_DETAILS"-> context.getString(R.string.digital_experience_score_detail)
            "TRAFFIC_PROCESSED_ROUTE"-> context.getString(R.string.trafficProcessed)
            "APPLICATION_SCREEN"-> context.getString(R.string.application)
            "RISK_SCREEN"-> context.getString(R.string.risk)
            "RISK_SCORE_DETAIL_SCREEN"-> context.getString(R.string.risk_score)
            "SANDBOX_THREAT_INCIDENTS_SCREEN"-> context.getString(R.string.sandbox_incidents)
            "ASSET_OVERVIEW_DRILL_DOWN_SCREEN"-> context.getString(R.string.assets)
            "RISK_ASSETS_INVENTORY_DETAIL_SCREEN"-> context.getString(R.string.assets_details)
            "STAGES_OF_BREACH_FACTOR_DETAIL_SCREEN"-> context.getString(R.string.factor_details)
            "STAGES_OF_BREACH_CONTRIBUTING_FACTORS"-> context.getString(R.string.all_contributing_factors)
            "END_POINT_SELF_SERVICE_DETAILS" -> context.getString(R.string.end_point_self_service_title)
            "LOGOUT_SCREEN" -> context.getString(R.string.select_organization)
            "YOUR_TRANSACTIONS" -> context.getString(R.string.your_transactions)
            // There's no title for all these screens
            else -> { "" }
        }
    }
}
