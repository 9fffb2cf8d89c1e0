package com.landeto.execinsights.android.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import com.landeto.execinsights.android.ui.component.applications.WhereApplicationAccessedScreenUI
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.NetworkLatencyShimmer
import com.landeto.execinsights.model.WhereApplicationsAccessedModel
import com.landeto.execinsights.viewmodel.ApplicationViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

/**
 * A composable screen to display a list of applications and their access details.
 *
 * This screen is responsible for shimmer, error sheet, and success content display.
 * The success content includes the list of applications and their access metrics.
 *
 * It also includes navigation functionality to navigate to the Where Application Access Detail Screen.
 *
 * @param navController The NavHostController used for navigating to other screens.
 */
@Composable
fun WhereApplicationAccessedScreen(navController: NavHostController) {

    val applicationViewModel: ApplicationViewModel = koinViewModel()
    val applications by applicationViewModel.whereApplicationAccessList.collectAsState()
    LaunchedEffect(Unit) {
        applicationViewModel.collectAnalyticsForScreenView("Where Applications Accessed Screen")
    }
    // Collected separately and passed to the success UI whatever its value; it never decides which
    // branch is drawn.
    val whereApplicationAccessTrafficData by applicationViewModel.whereApplicationAccessTrafficData.collectAsState()

    // Only the list state picks what is drawn; any UIState subtype other than these three shows
    // nothing.
    when (applications) {
        is UIState.Loading -> {
            NetworkLatencyShimmer()
        }

        is UIState.Success -> {
            // The explicit cast is needed because a delegated property cannot be smart-cast. The
            // click lambda gets name then code, while the view model takes code then name; the
            // selection is stored before navigating.
            WhereApplicationAccessedScreenUI(
                navController = navController,
                whereApplicationAccessedList = (applications as UIState.Success<List<WhereApplicationsAccessedModel>>).data,
                whereApplicationsAccessedTrafficData = whereApplicationAccessTrafficData,
                onItemClick = { countryName, countryCode ->
                    applicationViewModel.updateSelectedCountryWhereApplicationIsAccess(
                        countryCode,
                        countryName,
                    )
                    applicationViewModel.collectAnalyticsEvent("where_applications_accessed", "Where Applications are Accessed")
                    navController.navigate("WHERE_APPLICATION_ACCESSED_DETAIL_SCREEN")
                },
            )
        }

        is UIState.Error -> {
            ErrorLoadingSheet(
                onClick = {
                    applicationViewModel.fetchWhereApplicationAccessedData()
                },
            )
        }

        else -> Unit
    }
}
