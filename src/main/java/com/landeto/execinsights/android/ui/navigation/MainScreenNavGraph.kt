/*
 * Builds the app's whole navigation graph as one NavHost that maps route strings to screen
 * composables. MainScreenNavGraph registers the five bottom-tab routes, a logout route and a
 * gathering-data route. It then calls NavGraphBuilder extensions that add sibling graphs for news
 * threats, networking, digital experience, experience, more and security, and the more graph adds
 * news, application and risk graphs in turn. Every destination shares the same NavHostController
 * and AppBarState, so a screen moves elsewhere by passing one of these route strings to that
 * controller. The helpers at the end build the action lambdas handed to screens: the back helpers
 * all pop the back stack, and the others do nothing or open the logout route.
 */
package com.landeto.execinsights.android.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation

import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.WebViewComponent
import com.landeto.execinsights.android.ui.component.login.TenantSelectionScreen
import com.landeto.execinsights.android.ui.screens.AdvancedThreatCategoryDetailScreen
import com.landeto.execinsights.android.ui.screens.ApplicationExperienceScreen
import com.landeto.execinsights.android.ui.screens.ApplicationScreen
import com.landeto.execinsights.android.ui.screens.DigitalExperienceScoreDetailsScreen
import com.landeto.execinsights.android.ui.screens.EndPointSelfServiceScreen
import com.landeto.execinsights.android.ui.screens.GatheringDataScreen
import com.landeto.execinsights.android.ui.screens.ImpactIncidentScreen
import com.landeto.execinsights.android.ui.screens.NetworkLatencyScreen
import com.landeto.execinsights.android.ui.screens.NewsDetailScreen
import com.landeto.execinsights.android.ui.screens.NewsScreen
import com.landeto.execinsights.android.ui.screens.NewsThreadsDetailScreen
import com.landeto.execinsights.android.ui.screens.TopApplicationDetailsScreen
import com.landeto.execinsights.android.ui.screens.TopPrivateAppSegmentDetailScreen
import com.landeto.execinsights.android.ui.screens.TrafficLocationDetailScreen
import com.landeto.execinsights.android.ui.screens.TrafficProcessScreen
import com.landeto.execinsights.android.ui.screens.UnifiedCommExperienceScreen
import com.landeto.execinsights.android.ui.screens.WhereApplicationAccessedDetailScreen
import com.landeto.execinsights.android.ui.screens.WhereApplicationAccessedScreen
import com.landeto.execinsights.android.ui.screens.ZDXScoreScreen
import com.landeto.execinsights.android.ui.screens.ZeroTrustLocationDetailsScreen
import com.landeto.execinsights.android.ui.screens.ZeroTrustLocationScreen
import com.landeto.execinsights.android.ui.screens.application.ApplicationTopUserGroupAppSegmentScreen
import com.landeto.execinsights.android.ui.screens.risk.AllContributingFactors
import com.landeto.execinsights.android.ui.screens.risk.AssetOverviewDrillDownScreen
import com.landeto.execinsights.android.ui.screens.risk.FactorDetailsScreen
import com.landeto.execinsights.android.ui.screens.risk.OtherRecommendationScreen
import com.landeto.execinsights.android.ui.screens.risk.RiskAlertDetailsScreen
import com.landeto.execinsights.android.ui.screens.risk.RiskFrameworkDetailScreen
import com.landeto.execinsights.android.ui.screens.risk.RiskScoreDetailsScreen
import com.landeto.execinsights.android.ui.screens.risk.RiskScreen
import com.landeto.execinsights.android.ui.screens.risk.RiskyAssetDetailScreen
import com.landeto.execinsights.android.ui.screens.risk.RiskyInventoryDetailScreen
import com.landeto.execinsights.android.ui.screens.risk.StagesOfBreachDetailScreen
import com.landeto.execinsights.android.ui.screens.risk.TopRiskLocationDetailsScreen
import com.landeto.execinsights.android.ui.screens.security.SSLInspectionDetailScreen
import com.landeto.execinsights.android.ui.screens.security.SandboxIncidentsScreen
import com.landeto.execinsights.android.ui.screens.security.TopCountryThreatScreen
import com.landeto.execinsights.android.ui.screens.security.YourTransactionScreen
import com.landeto.execinsights.android.ui.topbar.AppBarState

/**
 * Hosts the main screen's graph. actionBarState goes to destinations that drive the top bar, and
 * logoutAction is handed only to the logout route.
 */
@Composable
fun MainScreenNavGraph(
    navController: NavHostController,
    actionBarState: AppBarState,
    logoutAction: () -> Unit,
) {
    // Starts on the Home tab. drawBehind comes before padding in the chain, so whatever
    // MainScreenNavGraphDrawBehind draws covers the host's full bounds, including the mini top and
    // bottom strips. The destinations themselves are laid out inside that padding.
    NavHost(
        navController = navController,
        startDestination = BottomNavigationItem.Home.route.name,
        modifier = Modifier
            .drawBehind(MainScreenNavGraphDrawBehind)
            .padding(
                top = AppDimens.defaultDimens.mini,
                bottom = AppDimens.defaultDimens.mini
            )
    ) {
        // Each tab route is the name string of its BottomNavigationItem route, so the bottom bar
        // and this graph must use the same names. The destination call returns a value that is
        // then invoked with this composable's receiver scope and its back stack entry.
        composable(BottomNavigationItem.Home.route.name) {
            WelcomeDestination(actionBarState, navController)(this, it)
        }
        composable(BottomNavigationItem.Networking.route.name) {
            NetworkingDestination(actionBarState, navController)(this, it)
        }
        composable(BottomNavigationItem.Security.route.name) {
            SecurityDestination(actionBarState, navController)(this, it)
        }
        composable(BottomNavigationItem.Experience.route.name) {
            ExperienceDestination(actionBarState, navController)(this, it)
        }
        composable(BottomNavigationItem.More.route.name) {
            MoreDestination(actionBarState, navController)(this, it)
        }
        // Opened by profile actions elsewhere in this file, such as gatheringDataRoute and the
        // navigate helpers. Navigating here pushes it, so the previous destination stays on the
        // back stack beneath it.
        composable("LOGOUT_SCREEN") {
            logoutRoute(navController, logoutAction, actionBarState)
        }
        // Route string must match exactly what callers pass to navigate, since nothing here builds
        // it from a shared constant.
        composable("GATHERING_DATA_SCREEN") {
            gatheringDataRoute(navController, actionBarState)
        }
        // These graphs are registered as siblings at the root level, so their order does not
        // affect lookup. Navigating to a graph's route opens its start destination; for example,
        // navigate("Security") shows YOUR_TRANSACTIONS.
        newsThreatsDetailsNavGraph(navController, actionBarState)
        networkingDetailsNavGraph(navController, actionBarState)
        digitalExperienceNavGraph(navController, actionBarState)
        experienceDetailsNavGraph(navController, actionBarState)
        moreScreenNavGraph(navController, actionBarState)
        securityDetailsNavGraph(navController, actionBarState)
    }
}

/**
 * Registers a single destination keyed by a numeric news id inside the NewsDetailsGraph graph.
 */
fun NavGraphBuilder.newsThreatsDetailsNavGraph(
    navController: NavHostController,
    actionBarState: AppBarState
) {
    navigation(
        startDestination = "NEWS_THREATS_DETAILS_SCREEN",
        route = "NewsDetailsGraph"
    ) {
        // The id is declared LongType, so it must be read with getLong. The route
        // "NEWS_THREATS_DETAILS_SCREEN/42" passes 42L to the screen.
        composable(
            route = "NEWS_THREATS_DETAILS_SCREEN/{newsId}",
            arguments = listOf(navArgument("newsId") { type = NavType.LongType })
        ) {
            // If the arguments bundle is null, the screen receives 0L.
            NewsThreadsDetailScreen(
                navController, actionBarState, it.arguments?.getLong("newsId") ?: 0L
            )
        }
    }
}

/**
 * Navigating to route "Security" opens YOUR_TRANSACTIONS first. Each destination takes either the
 * controller itself or a pop-back lambda together with the shared top-bar state.
 */
fun NavGraphBuilder.securityDetailsNavGraph(
    navController: NavHostController,
    actionBarState: AppBarState
) {
    navigation(
        startDestination = "YOUR_TRANSACTIONS",
        route = "Security"
    ) {
        // The back lambda comes from securityYourTransactionsBack, so this screen's back behavior
        // can be changed there alone.
        composable("YOUR_TRANSACTIONS") {
            YourTransactionScreen(actionBarState, securityYourTransactionsBack(navController))
        }
        composable("ADVANCED_THREAT_CATEGORY_DETAIL_SCREEN") {
            AdvancedThreatCategoryDetailScreen(navController)
        }
        composable("SANDBOX_THREAT_INCIDENTS_SCREEN") {
            SandboxIncidentsScreen(actionBarState, securitySandboxBack(navController))
        }
        composable("TOP_COUNTRY_THREAT_DETAILS") {
            TopCountryThreatScreen(navController)
        }
        composable("SSL_INSPECTION_DRILL_DOWN_SCREEN") {
            SSLInspectionDetailScreen(actionBarState, securitySslBack(navController))
        }
    }
}

/**
 * Adds three sibling graphs at the root level: NewsGraph, ApplicationGraph and RiskGraph. They are
 * called from one function but not nested in each other, so each is reached through its own route.
 */
private fun NavGraphBuilder.moreScreenNavGraph(
    navController: NavHostController,
    actionBarState: AppBarState
) {
    newsDetailsNavGraph(navController, actionBarState)
    navigation(
        startDestination = "APPLICATION_SCREEN",
        route = "ApplicationGraph"
    ) {
        composable("APPLICATION_SCREEN") {
            // Receives the shared no-op first, then a lambda that opens the logout route, and also
            // the controller itself.
            ApplicationScreen(
                actionBarState,
                moreApplicationDefault,
                moreApplicationNavigate(navController),
                navController
            )
        }
        // Gets only the controller, so all of its navigation happens inside the screen.
        composable("TOP_APPLICATION_DETAILS_SCREEN") {
            TopApplicationDetailsScreen(navController)
        }
        composable("TOP_PRIVATE_APP_SEGMENTS_DETAIL_SCREEN") {
            // Takes both the controller and a separate pop-back lambda.
            TopPrivateAppSegmentDetailScreen(
                navController,
                moreTopPrivateAppBack(navController)
            )
        }
        composable("WHERE_APPLICATION_ACCESSED_SCREEN") {
            WhereApplicationAccessedScreen(navController)
        }
        composable("WHERE_APPLICATION_ACCESSED_DETAIL_SCREEN") {
            WhereApplicationAccessedDetailScreen(navController)
        }
        composable("TOP_USER_GROUP_APP_SEGMENT") {
            // Gets no controller, so the pop-back lambda and the top-bar state are all it has to
            // act on.
            ApplicationTopUserGroupAppSegmentScreen(
                actionBarState,
                moreTopUserGroupBack(navController)
            )
        }

    }
    // Registered after the application graph. Its routes are distinct strings, so this order has
    // no effect on lookup.
    riskDetailsNavGraph(navController, actionBarState)
}

/**
 * Navigating to "RiskGraph" opens RISK_SCREEN. The other routes here are the risk drill-downs,
 * which screens in this graph open by name through the controller they receive.
 */
private fun NavGraphBuilder.riskDetailsNavGraph(
    navController: NavHostController,
    actionBarState: AppBarState
) {
    navigation(
        startDestination = "RISK_SCREEN",
        route = "RiskGraph"
    ) {
        composable("RISK_SCREEN") {
            // Receives a pop-back lambda for its back action, and the controller for moving on to
            // the detail routes below.
            RiskScreen(actionBarState, riskScreenBack(navController), navController)
        }
        composable("RISK_SCORE_DETAIL_SCREEN") {
            RiskScoreDetailsScreen(actionBarState, riskScoreBack(navController))
        }
        composable("STAGES_OF_BREACH_DETAIL_SCREEN") {
            StagesOfBreachDetailScreen(navController)
        }
        composable("STAGES_OF_BREACH_CONTRIBUTING_FACTORS") {
            // Receives both the controller and a pop-back lambda, so it can go on to
            // FactorDetailsScreen and also return.
            AllContributingFactors(navController, actionBarState, allFactorsBack(navController))
        }
        composable("STAGES_OF_BREACH_FACTOR_DETAIL_SCREEN") {
            FactorDetailsScreen(actionBarState, navController, factorDetailsBack(navController))
        }
        composable("TOP_RISK_LOCATION_DETAIL_SCREEN") {
            TopRiskLocationDetailsScreen(navController)
        }
        composable("ASSET_OVERVIEW_DRILL_DOWN_SCREEN") {
            AssetOverviewDrillDownScreen(navController, actionBarState)
        }
        composable("RISK_ALERT_VIEW_ALL_SCREEN") {
            // Receives only a back lambda, not the top-bar state or the controller.
            RiskAlertDetailsScreen(riskAlertBack(navController))
        }
        composable("RISK_FRAMEWORK_DETAIL_SCREEN") {
            RiskFrameworkDetailScreen(navController)
        }
        composable("RISK_ASSETS_INVENTORY_DETAIL_SCREEN") {
            // The route string and the screen name differ: RISK_ASSETS_INVENTORY_DETAIL_SCREEN
            // shows RiskyAssetDetailScreen, while RISKY_ASSETS_INVENTORY_SCREEN below shows
            // RiskyInventoryDetailScreen.
            RiskyAssetDetailScreen(actionBarState, riskyAssetBack(navController))
        }
        composable("OTHER_RECOMMENDATION_SCREEN") {
            OtherRecommendationScreen(otherRecommendationBack(navController))
        }
        composable("RISKY_ASSETS_INVENTORY_SCREEN") {
            RiskyInventoryDetailScreen(actionBarState, navController)
        }
    }
}

/**
 * Navigating to "NewsGraph" opens the news list. The graph also holds a detail view selected by an
 * integer id and an in-app web view for a URL.
 */
private fun NavGraphBuilder.newsDetailsNavGraph(
    navController: NavHostController,
    actionBarState: AppBarState
) {
    navigation(
        startDestination = "NEWS_ROUTE",
        route = "NewsGraph"
    ) {
        composable("NEWS_ROUTE") {
            // The list screen gets the shared no-op, a lambda that opens the logout route, and the
            // controller.
            NewsScreen(actionBarState, newsScreenDefault, newsScreenNavigate(navController), navController)
        }
        // Unlike the news-threat detail, this id is IntType and read with getInt, so the declared
        // type and the getter must change together. A Bundle read with the wrong getter gives the
        // default, 0. For example, "NEWS_DETAIL_SCREEN/7" passes 7.
        composable(
            route = "NEWS_DETAIL_SCREEN/{newsId}",
            arguments = listOf(navArgument("newsId") { type = NavType.IntType })
        ) {
            NewsDetailScreen(navController, actionBarState, it.arguments?.getInt("newsId") ?: 0)
        }
        // The whole URL must fit into one path segment. Callers must therefore percent-encode it,
        // slashes included, when building the route, or it will not match "{url}".
        composable(
            route = "WEB_VIEW_SCREEN/{url}",
            arguments = listOf(navArgument("url") { type = NavType.StringType })
        ) {
            WebViewComponent(
                navController,
                actionBarState,
                it.arguments?.getString("url") ?: ""
            )
        }
    }
}

/**
 * Declares three separate graphs in one function, NetworkDetail, ZeroTrustLocation and
 * TrafficLocation. Each route opens its first listed destination.
 */
private fun NavGraphBuilder.networkingDetailsNavGraph(
    navController: NavHostController,
    actionBarState: AppBarState
) {
    // Networking Details graph
    navigation(
        startDestination = "TRAFFIC_PROCESSED_ROUTE",
        route = "NetworkDetail"
    ) {
        composable("TRAFFIC_PROCESSED_ROUTE") {
            // The only networking destination given a pop-back lambda; the rest receive the
            // controller.
            TrafficProcessScreen(actionBarState, trafficProcessBack(navController))
        }
    }
    // Zero Trust details graph
    navigation(
        startDestination = "ZERO_TRUST_LOCATION_DETAILS",
        route = "ZeroTrustLocation"
    ) {
        composable("ZERO_TRUST_LOCATION_DETAILS") {
            ZeroTrustLocationScreen(navController)
        }
        composable("ZERO_TRUST_LOCATION_MAP_DETAILS") {
            // Sits in the same graph as the location list, so ZeroTrustLocationScreen can open it
            // by its route.
            ZeroTrustLocationDetailsScreen(navController)
        }
    }
    // Traffic location details graph
    navigation(
        startDestination = "TRAFFIC_LOCATION_DETAILS",
        route = "TrafficLocation"
    ) {
        composable("TRAFFIC_LOCATION_DETAILS") {
            TrafficLocationDetailScreen(navController)
        }
    }
}

/**
 * Navigating to "DigitalExperienceScore" shows the score details. The other three destinations in
 * this graph are opened by their own routes.
 */
private fun NavGraphBuilder.digitalExperienceNavGraph(
    navController: NavHostController,
    actionBarState: AppBarState
) {
    // Digital Experience Score Details graph
    navigation(
        startDestination = "DIGITAL_EXPERIENCE_SCORE_DETAILS",
        route = "DigitalExperienceScore"
    ) {
        composable("DIGITAL_EXPERIENCE_SCORE_DETAILS") {
            DigitalExperienceScoreDetailsScreen(actionBarState, digitalExperienceBack(navController))
        }
        composable("END_POINT_SELF_SERVICE_DETAILS")
        {
            // Receives the controller and the top-bar state but no back lambda.
            EndPointSelfServiceScreen(navController, actionBarState)
        }
        composable("NETWORK_LATENCY_DETAILS")
        {
            NetworkLatencyScreen(navController)
        }
        composable("ZDX_SCORE_CARD_DETAILS")
        {
            ZDXScoreScreen(navController)
        }
    }
}

/**
 * Only the application-experience screen sits in a nested graph. The remaining routes are added
 * straight to the root graph, so they are reached by route with no enclosing graph route.
 */
private fun NavGraphBuilder.experienceDetailsNavGraph(
    navController: NavHostController,
    actionBarState: AppBarState
) {
    // Application Experience details graph
    navigation(
        startDestination = "EXPERIENCE_APPLICATION_EXPERIENCE",
        route = "ApplicationExperience"
    ) {
        composable("EXPERIENCE_APPLICATION_EXPERIENCE") {
            ApplicationExperienceScreen(navController, actionBarState)
        }
    }
    // Unified Communication Experience details screen
    composable("EXPERIENCE_UNIFIED_COMM_EXPERIENCE") {
        UnifiedCommExperienceScreen(navController, actionBarState)
    }
    // Application Incident details screen
    composable("EXPERIENCE_APPLICATION_INCIDENT") {
        // Seven incident routes render ImpactIncidentScreen with identical arguments. Any
        // difference between incident kinds therefore comes from what the screen reads itself, not
        // from anything passed here.
        ImpactIncidentScreen(navController, actionBarState)
    }
    // Networking Incident details screen
    composable("EXPERIENCE_NETWORKING_INCIDENT") {
        ImpactIncidentScreen(navController, actionBarState)
    }
    // Device Incident details screen
    composable("EXPERIENCE_DEVICE_INCIDENT") {
        ImpactIncidentScreen(navController, actionBarState)
    }
    // Wifi Incident details screen
    composable("EXPERIENCE_NETWORKING_WIFI_INCIDENT") {
        ImpactIncidentScreen(navController, actionBarState)
    }
    // DNS Incident details screen
    composable("EXPERIENCE_NETWORKING_DNS_INCIDENT") {
        ImpactIncidentScreen(navController, actionBarState)
    }
    // Last ISP Incident details screen
    composable("EXPERIENCE_NETWORKING_LAST_ISP_INCIDENT") {
        ImpactIncidentScreen(navController, actionBarState)
    }
    // Inter ISP Incident details screen
    composable("EXPERIENCE_NETWORKING_INTER_ISP_INCIDENT") {
        ImpactIncidentScreen(navController, actionBarState)
    }
    // Cloud service Incident details screen
    composable("EXPERIENCE_NETWORKING_LANDETO_INCIDENT") {
        ImpactIncidentScreen(navController, actionBarState)
    }
}

// Organisation switch and log out, opened from the profile icon of the tabs.
@Composable
private fun logoutRoute(navController: NavHostController, logoutAction: () -> Unit, actionBarState: AppBarState) =
    TenantSelectionScreen(navController, isLoggingOut = true, logoutAction = logoutAction, actionBarState = actionBarState)

// Reached after switching to an organisation that is not onboarded yet; once onboarded it opens Home.
@Composable
private fun gatheringDataRoute(navController: NavHostController, actionBarState: AppBarState) =
    GatheringDataScreen(
        navController,
        isLoggingOut = true,
        actionBarState = actionBarState,
        onProfileActionClick = { navController.navigate("LOGOUT_SCREEN") }
    )

/**
 * Shared no-op for screens whose first action parameter needs no behavior. Because it is a single
 * val, the same instance is passed on every recomposition.
 */
private val moreApplicationDefault: () -> Unit = {}
private val newsScreenDefault: () -> Unit = {}
/**
 * Both return a new lambda that opens the logout route, created afresh on each call.
 */
private fun moreApplicationNavigate(navController: NavHostController): () -> Unit = { navController.navigate("LOGOUT_SCREEN") }
private fun newsScreenNavigate(navController: NavHostController): () -> Unit = { navController.navigate("LOGOUT_SCREEN") }

/**
 * Pops the top destination. The Boolean that popBackStack returns is dropped so the lambda fits ()
 * -> Unit. Every back helper below delegates here, so a change here alters back behavior on every
 * screen that uses one.
 */
private fun navigateBack(navController: NavHostController): () -> Unit = { navController.popBackStack() }
/**
 * Each screen has its own named back helper, so one screen's back action can be changed without
 * touching the others. Each call returns a new lambda instance.
 */
private fun securityYourTransactionsBack(navController: NavHostController) = navigateBack(navController)
private fun securitySandboxBack(navController: NavHostController) = navigateBack(navController)
private fun securitySslBack(navController: NavHostController) = navigateBack(navController)
private fun moreTopPrivateAppBack(navController: NavHostController) = navigateBack(navController)
private fun moreTopUserGroupBack(navController: NavHostController) = navigateBack(navController)
private fun moreTopUserGroupDetailBack(navController: NavHostController) = navigateBack(navController)
private fun riskScreenBack(navController: NavHostController) = navigateBack(navController)
private fun riskScoreBack(navController: NavHostController) = navigateBack(navController)
private fun allFactorsBack(navController: NavHostController) = navigateBack(navController)
private fun factorDetailsBack(navController: NavHostController) = navigateBack(navController)
private fun riskAlertBack(navController: NavHostController) = navigateBack(navController)
private fun riskyAssetBack(navController: NavHostController) = navigateBack(navController)
private fun otherRecommendationBack(navController: NavHostController) = navigateBack(navController)
private fun trafficProcessBack(navController: NavHostController) = navigateBack(navController)
/**
 * Used only by DigitalExperienceScoreDetailsScreen in this file.
 */
private fun digitalExperienceBack(navController: NavHostController) = navigateBack(navController)
