/*
 * Builds the applications dashboard screen: it takes an ApplicationViewModel from Koin, collects
 * six of its state flows into Compose State, logs one screen view, and turns profile action-bar
 * button emissions into navigation or the given callbacks. When both the top application category
 * and the top private app segment states are errors, it shows only an error sheet whose retry
 * reloads the whole page. Otherwise it lays out a scrolling column of cards. Some cards get the
 * live State holder and others get its current value, each with a retry lambda that calls back
 * into the view model.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant.AppBarIcons
import com.landeto.execinsights.android.ui.component.applications.TopApplicationCategoryCard
import com.landeto.execinsights.android.ui.component.applications.TopPrivateAppSegmentCard
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.topbar.ActionBarProfile
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.data.response.ApplicationResponse
import com.landeto.execinsights.model.BarChartDataPoints
import com.landeto.execinsights.model.SanctionedVsUnSanctionedDataModel
import com.landeto.execinsights.model.WhereApplicationsAccessedModel
import com.landeto.execinsights.viewmodel.ApplicationViewModel
import com.landeto.execinsights.viewmodel.UIState

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.compose.koinViewModel

@Composable
fun ApplicationScreen(
    actionBarState: AppBarState,
    onNotificationClick: () -> Unit,
    onProfileActionClick: () -> Unit,
    navController: NavHostController,
) {
    val viewModel = koinViewModel<ApplicationViewModel>()
    // rememberUpdatedState wraps the State from collectAsState, so the `by` delegate yields the
    // inner State object rather than a UIState; that is why later code reads `.value` or passes
    // the State itself on.
    val topApplicationCategoryDataUIState by rememberUpdatedState(viewModel.topApplicationCategoryData.collectAsState())
    val topPrivateAppSegmentDataUIState by rememberUpdatedState(viewModel.topPrivateAppSegmentData.collectAsState())
    val topAppSegmentUserGroupDataUIState by rememberUpdatedState(viewModel.topAppSegmentUserGroupData.collectAsState())
    val sanctionedVsUnsanctionedUIState by rememberUpdatedState(viewModel.sanctionedVsUnsanctionedData.collectAsState())
    val whereApplicationsAccessedUIState by rememberUpdatedState(viewModel.whereApplicationAccessList.collectAsState())
    val usageInsightUIState by rememberUpdatedState(viewModel.usageInsightDataState.collectAsState())

    // Keyed on Unit, this runs once each time the screen enters composition, not on every
    // recomposition, so one screen-view event is logged per visit.
    LaunchedEffect(Unit) {
        viewModel.collectAnalyticsForScreenView("Application Screen")
    }
    // The safe cast gives null when the current top bar is not ActionBarProfile; the effect below
    // then starts no collection.
    val actionBarSheet = actionBarState.currentScreen as? ActionBarProfile

    // React to app bar button clicks while the profile action bar is shown
    LaunchedEffect(actionBarSheet) {
        // Keying the effect on actionBarSheet cancels the old collection and starts a new one
        // whenever the bar object changes. launchIn(this) binds the collection to the effect's
        // scope, so it stops when the screen leaves composition.
        actionBarSheet?.buttons?.onEach { icons ->
            when (icons) {
                AppBarIcons.NavigateBack -> {
                    // The result of popBackStack is ignored, so a press with nothing left on the
                    // back stack has no effect here.
                    navController.popBackStack()
                }
                AppBarIcons.Notification -> {
                    onNotificationClick()
                }
                AppBarIcons.Profile -> {
                    onProfileActionClick()
                }
                else -> {
                }
            }
        }?.launchIn(this)
    }

    // Both states must be errors before the full-page sheet replaces the content. If only one
    // fails, for example the category call, the normal layout is still shown and that card handles
    // its own retry.
    if (Utils.hasErrorState(topApplicationCategoryDataUIState) && Utils.hasErrorState(topPrivateAppSegmentDataUIState)) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Retry goes through fetchApplicationPageData rather than the per-card fetchers,
            // because both sections failed.
            ErrorLoadingSheet { viewModel.fetchApplicationPageData() }
        }
    } else {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White), // Set the background color of the screen
            contentAlignment = Alignment.TopStart,
        ) {
            // Padding is applied before verticalScroll, so the scrolling content stays inside the
            // extraLarge inset rather than scrolling under it.
            Column(
                modifier = Modifier
                    .padding(AppDimens.defaultDimens.extraLarge)
                    .fillMaxSize()
                    .background(Color.White) // Set the background color of the Column
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.data_message),
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_date_label_applications)),
                    color = CustomColor.lightContrastTextColor,
                    style = label,
                )

                Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))

                SanctionedVsUnSanctionedCard(
                    sanctionedVsUnsanctionedUIState = sanctionedVsUnsanctionedUIState,
                    viewModel,
                    navController,
                )

                // Passing `.value` reads the state here, so ApplicationScreen itself recomposes
                // when category data changes. The trailing lambda refetches only this card's data.
                TopApplicationCategoryCard(
                    topApplicationCategoryDataUIState.value,
                    navController,
                ) { viewModel.getTopApplicationCategoryData() }

                Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))

                // Like the category card, this gets a snapshot value, and its retry calls
                // fetchTopPrivateAppSegmentData for this section alone.
                TopPrivateAppSegmentCard(
                    topPrivateAppSegmentDataUIState.value,
                ) { viewModel.fetchTopPrivateAppSegmentData() }

                Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))

                // This card and the two below receive the State holder instead of a value, so no
                // read of their data happens in ApplicationScreen.
                WhereApplicationsAccessedCard(
                    whereApplicationsAccessedUIState,
                    viewModel,
                    navController,
                )
                UsageInsightAndAppSegmentCard(
                    usageInsightUIState,
                    viewModel,
                    topAppSegmentUserGroupDataUIState = topAppSegmentUserGroupDataUIState,
                    navController,
                )
            }
        }
    }
}

@Composable
fun UsageInsightAndAppSegmentCard(
    usageInsightDataUIState: State<UIState<List<BarChartDataPoints>>>,
    viewModel: ApplicationViewModel,
    topAppSegmentUserGroupDataUIState: State<UIState<List<ApplicationResponse>>>,
    navController: NavHostController,
) {
}

@Composable
fun WhereApplicationsAccessedCard(
    whereApplicationAccessedDataUIState: State<UIState<List<WhereApplicationsAccessedModel>>>,
    viewModel: ApplicationViewModel,
    navController: NavHostController,
) {
}

@Composable
fun SanctionedVsUnSanctionedCard(
    sanctionedVsUnsanctionedUIState: State<UIState<SanctionedVsUnSanctionedDataModel>>,
    viewModel: ApplicationViewModel,
    navController: NavHostController,
) {
}
