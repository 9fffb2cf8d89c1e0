/*
 * Gets ExperienceViewModel from Koin, collects its appIncidentListState and renders according to
 * that state. It shows a shimmer while loading, the list with its total impacted users on success,
 * and an error screen with retry on failure.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.landeto.execinsights.android.ui.component.common.loading.ImpactIncidentDDShimmer
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.experience.ApplicationExperienceImpactModel
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun ImpactIncidentView(
    screen: ScreenAction.AppBarWithNavButtonAndTitle
) {

    val viewModel: ExperienceViewModel = koinViewModel()
    val appDataState by viewModel.appIncidentListState.collectAsState()

    // Keyed on Unit, so the fetch starts once when the view enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.getUserExpImpactAppData()
    }

    when (appDataState) {
        is UIState.Loading -> {
            ImpactIncidentDDShimmer()
        }
        is UIState.Success -> {
            // Explicit casts are needed because appDataState is a delegated property, which Kotlin
            // cannot smart-cast.
            val appDataList = (appDataState as UIState.Success<List<ApplicationExperienceImpactModel>>).data
            // An empty list gives a total of 0.
            val totalUsersImpacted = appDataList.sumOf { it.impactedUsers }

            ImpactIncidentViewUI(screen, appDataList, totalUsersImpacted)
        }
        is UIState.Error -> {
            val error = (appDataState as UIState.Error).error
            Utils.UIErrorScreen(error = error, title = screen.title, retryAction = {
                viewModel.getUserExpImpactAppData()
            })
        }
        else -> {  }
    }
}
