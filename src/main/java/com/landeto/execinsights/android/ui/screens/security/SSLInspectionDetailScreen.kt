/*
 * Builds a scrolling screen with three sections of traffic data from SecurityViewModel:
 * high-volume applications, departments or locations, and URL categories. When the screen enters
 * composition, an effect listens for the app bar's back button and starts all three fetches; each
 * fetch feeds its own UI state, which is collected here. Each state is passed to
 * SSLNotInspectedDetails, which shows a shimmer, the data rows or an error sheet. The error
 * sheet's retry repeats only that section's fetch, so one failed section does not reload the
 * others.
 */
package com.landeto.execinsights.android.ui.screens.security

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Spacer
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.ProgressBarCardWithTitle
import com.landeto.execinsights.android.ui.component.common.ProgressBarStyle
import com.landeto.execinsights.android.ui.component.common.ProgressBarValues
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.textXXLargeBold
import com.landeto.execinsights.model.SSLInspectedTrafficDataModel
import com.landeto.execinsights.viewmodel.SecurityViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@Composable
fun SSLInspectionDetailScreen(
    actionBarState: AppBarState,
    onBackClick: () -> Unit,
) {
    val sslInspectionViewModel = koinViewModel<SecurityViewModel>()
    // Keyed on Unit, so the screen-view analytics event is sent once per entry into composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        sslInspectionViewModel.collectAnalyticsForScreenView("SSL Inspection Screen")
    }
    // The safe cast gives null when the current app bar is another ScreenAction type; then no
    // back-button collection starts, but the fetches below still run.
    val screenTypeTopActionBar = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle
    // Keyed on the app bar screen, so a change cancels the button collection and runs the effect
    // again, which repeats all three fetches.
    LaunchedEffect(screenTypeTopActionBar) {
        // launchIn starts the collection in the effect's scope without suspending, so the fetches
        // below run at once and the collection stops when the effect is cancelled.
        screenTypeTopActionBar?.buttons?.onEach { button ->
            if (button == Constant.AppBarIcons.NavigateBack) {
                onBackClick()
            }
        }?.launchIn(this)

        // The three fetches are independent, and each updates its own state flow read below.
        sslInspectionViewModel.fetchSSLInspectionVolumeData()
        sslInspectionViewModel.fetchSSLInspectionDepartmentData()
        sslInspectionViewModel.fetchSSLInspectionURLData()
    }

    // Each delegate recomposes the screen when its section's state changes, for example from
    // Loading to Success.
    val sslInspectionVolumeData by sslInspectionViewModel.sslInspectionVolumeDataState.collectAsState()
    val sslInspectionDepartmentData by sslInspectionViewModel.sslInspectionDepartmentDataState.collectAsState()
    val sslInspectionURLData by sslInspectionViewModel.sslInspectionURLDataState.collectAsState()
    // Padding comes before verticalScroll, so the padding stays fixed around the scrolling
    // content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CustomColor.white)
            .padding(AppDimens.defaultDimens.extraLarge)
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.areas_not_inspecting),
            style = header1,
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge2))
        // Each section gets its own data, title, row tag format and retry lambda, and the retry
        // calls the same fetch that produced the data.
        SSLNotInspectedDetails(
            sslInspectionVolumeData,
            R.string.top_high_volume_applications,
            R.string.tag_top_high_volume_applications,
            retryAction = {
                sslInspectionViewModel.fetchSSLInspectionVolumeData()
            },
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.huge))
        SSLNotInspectedDetails(
            sslInspectionDepartmentData,
            R.string.top_locations,
            R.string.tag_top_departments,
            retryAction = {
                sslInspectionViewModel.fetchSSLInspectionDepartmentData()
            },
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.huge))
        SSLNotInspectedDetails(
            sslInspectionURLData,
            R.string.top_url_categories,
            R.string.tag_top_url,
            retryAction = {
                sslInspectionViewModel.fetchSSLInspectionURLData()
            },
        )
    }
}

/**
 * Chooses what a section shows from its UIState: a placeholder while loading, rows on success, or
 * a retry sheet on error. Any other state shows nothing.
 */
@Composable
private fun SSLNotInspectedDetails(
    sslInspectionState: UIState<List<SSLInspectedTrafficDataModel>>,
    titleID: Int,
    tagIdentifierID: Int,
    retryAction: () -> Unit,
) {
    when (sslInspectionState) {
        is UIState.Loading -> {
            // Five shimmer rows hold the space until the data arrives.
            ListShimmer(count = 5)
        }

        is UIState.Success -> {
            SSLNotInspectedDetailsUI(
                data = sslInspectionState.data,
                titleID = titleID,
                tagIdentifierID = tagIdentifierID,
            )
        }

        is UIState.Error -> {
            ErrorLoadingSheet {
                retryAction()
            }
        }

        else -> Unit
    }
}

/**
 * Draws a section's title and then one progress-bar card per item, in list order.
 */
@Composable
private fun SSLNotInspectedDetailsUI(
    data: List<SSLInspectedTrafficDataModel>,
    titleID: Int,
    tagIdentifierID: Int,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(titleID),
            modifier = Modifier.padding(start = AppDimens.defaultDimens.extraLarge),
            color = CustomColor.black,
            style = textXXLargeBold,
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // A successful but empty result shows the no-data card instead of the error sheet, so this
        // case offers no retry.
        if (data.isEmpty()) {
            ErrorLoadingCard(errorCardData = Constant.NoDataError.NoDataCard)
        } else {
            // The zero-based index fills the tag format string, so the third item's tag gets "2".
            data.forEachIndexed { index, model ->
                ProgressBarCardWithTitle(
                    progressBarValues =
                        ProgressBarValues(
                            text = model.text,
                            value = model.totalTraffic,
                            percent = model.percent,
                        ),
                    progressBarStyle = ProgressBarStyle(isArrowRequired = false),
                    tagIdentifier = stringResource(tagIdentifierID, index.toString()),
                )
            }
        }
    }
}
