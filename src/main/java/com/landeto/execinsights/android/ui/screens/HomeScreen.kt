/*
 * Builds the home dashboard from four Koin-provided view models: the risk, network, experience and
 * login models expose state flows that are collected here and passed to section cards. When the
 * screen first composes, it requests network, experience and risk page data. When it leaves
 * composition, it stops the login model's parent span, and the click handlers add events to that
 * span in between. If every visible section reports an error, one error sheet replaces the page
 * and its retry requests all sections again. Otherwise the cards render in a scrolling column,
 * each with its own retry and navigation route.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavHostController

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.experience.DigitalExperienceScoreCard
import com.landeto.execinsights.android.ui.component.experience.UnsubscribedUserExpImpactCard
import com.landeto.execinsights.android.ui.component.experience.UserExperienceImpactCard
import com.landeto.execinsights.android.ui.component.risk.RiskScoreCard
import com.landeto.execinsights.android.ui.component.totaltraffic.YourInternetTrafficTile
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.constant.TrafficProcessedTabViewState
import com.landeto.execinsights.constant.TrafficType
import com.landeto.execinsights.model.risk.RiskScoreData
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState

import org.koin.androidx.compose.koinViewModel

/**
 * The demo flag is read from SecuredPreferences on each recomposition, and a missing key counts as
 * false, so the screen defaults to non-demo mode with the risk card shown.
 */
@Composable
fun HomeScreen(navController: NavHostController) {

    // koinViewModel() resolves against the current ViewModelStoreOwner, so recompositions reuse
    // the same view model instances rather than creating new ones.
    val riskViewModel: RiskViewModel = koinViewModel()
    val experienceViewModel: ExperienceViewModel = koinViewModel()
    val networkViewModel: NetworkViewModel = koinViewModel()
    val loginViewModel: LoginViewModel = koinViewModel()

    // Wrapping collectAsState() in rememberUpdatedState makes the delegated value a State object
    // rather than the collected UIState, which is why the cards below read .value while the error
    // check receives the State itself.
    val riskScoreData by rememberUpdatedState(newValue = riskViewModel.riskScoreDataState.collectAsState())
    // Kept as a plain State; its value selects both the dataset shown in the traffic tile and the
    // traffic type that the tile's retry fetches.
    val trafficProcessedTabState = networkViewModel.trafficProcessTabState.collectAsState()

    val totalTrafficVolumePrivate by rememberUpdatedState(newValue = networkViewModel.totalTrafficVolumePrivateDataset.collectAsState())
    // Unlike the other flows, subscription info is delegated straight to its collected value, so
    // its flags such as isZdxM365 are read directly.
    val subscriptionInfo by remember {
        loginViewModel.subscriptionInfoState
    }.collectAsState()
    val userExperience by rememberUpdatedState(newValue = experienceViewModel.userExperienceImpactDataState.collectAsState())
    val digitalExperienceScoreDataState by rememberUpdatedState(newValue = experienceViewModel.digitalExperienceScoreDataState.collectAsState())
    val totalTrafficVolume by rememberUpdatedState(newValue = networkViewModel.totalTrafficVolumeInternetDataset.collectAsState())
    val selectedFilter by rememberUpdatedState(newValue = networkViewModel.currentSelectedFilter.collectAsState())
    val isDemoAvailable: Boolean = SecuredPreferences.getBoolean("demo_available", false)
    val isNotDemoMode = !isDemoAvailable

    // Keyed on Unit, this runs once each time HomeScreen enters the composition, not on
    // recomposition, and starts the three page fetches in network, experience, risk order.
    LaunchedEffect(Unit) {
        networkViewModel.fetchNetworkPageData()
        experienceViewModel.fetchExperiencePageData()
        riskViewModel.fetchRiskPageData()
    }

    // The parent span stopped here is the one that the tile and card click handlers add events to
    // before navigating.
    DisposableEffect(Unit) {
        onDispose {
            loginViewModel.stopParentSpan()
        }
    }

    // The error sheet replaces the page only when every shown section failed to load
    if (if (subscriptionInfo.isZdxM365) {
            // For ZDX M365 users, the user experience card is replaced by the unsubscribed card.
            // Traffic, digital experience and, when the risk card is shown, risk score errors
            // decide the error sheet here.
            Utils.hasErrorState(totalTrafficVolume)
                    && Utils.hasErrorState(digitalExperienceScoreDataState)
                    && (!isNotDemoMode || Utils.hasErrorState(riskScoreData))
        } else {
            // In this branch all four section states must be in error, and the demo flag does not
            // enter the condition.
            Utils.hasErrorState(totalTrafficVolume)
                    && Utils.hasErrorState(digitalExperienceScoreDataState)
                    && Utils.hasErrorState(userExperience)
                    && Utils.hasErrorState(riskScoreData)
        }
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Retry refreshes the internet traffic volume first, then repeats the same three page
            // fetches as the initial LaunchedEffect.
            ErrorLoadingSheet(onClick = {
                networkViewModel.updateTrafficVolumeInternetData()
                networkViewModel.fetchNetworkPageData()
                experienceViewModel.fetchExperiencePageData()
                riskViewModel.fetchRiskPageData()
            })
        }

    } else {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // Padding comes before fillMaxSize and verticalScroll, so the scrolling area sits
            // inside the margin and content taller than the screen scrolls instead of being
            // clipped.
            Column(
                modifier = Modifier
                    .padding(AppDimens.defaultDimens.extraLarge)
                    .fillMaxSize()
                    .background(Color.White)
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                // Receives the collected UIState rather than the State wrapper; the widget renders
                // nothing in demo mode.
                RiskScoreWidgetUI(
                    navController = navController,
                    isNotDemoMode = isNotDemoMode,
                    riskViewModel = riskViewModel,
                    riskScoreDataState = riskScoreData.value
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                // For example, with the INTERNET tab selected the tile shows totalTrafficVolume
                // and retry fetches TrafficType.INTERNET; any other tab shows the private dataset
                // and fetches TrafficType.PRIVATE. Opening the details adds a span event and an
                // analytics event before navigating.
                YourInternetTrafficTile(
                    subscriptionInfo = subscriptionInfo,
                    navController = navController,
                    uiState = if (trafficProcessedTabState.value == TrafficProcessedTabViewState.INTERNET) totalTrafficVolume.value else totalTrafficVolumePrivate.value,
                    selectedOption = selectedFilter.value,
                    selectedSwitch = trafficProcessedTabState.value,
                    retryAction = {
                        val type = getTrafficType(trafficProcessedTabState.value)
                        networkViewModel.fetchInternetTrafficVolumeData(type)
                    }, onClick = {
                        networkViewModel.addEventToParentSpan("Event-Over all Traffic")
                        networkViewModel.collectAnalyticsEvent("home", "Total Traffic")
                        navController.navigate("TRAFFIC_PROCESSED_ROUTE")
                    }
                )

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge))
                // Only the UI state is passed in; the click adds a span event through the network
                // view model before navigating to the details route.
                DigitalExperienceScoreCard(
                    modifier = Modifier,
                    onClick = {
                        networkViewModel.addEventToParentSpan("Event-Digital Experience Click")
                        navController.navigate("DIGITAL_EXPERIENCE_SCORE_DETAILS")
                    },
                    uiState = digitalExperienceScoreDataState.value)

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                // ZDX M365 subscribers get the unsubscribed card instead, which is why the ZDX
                // error check above leaves userExperience out.
                if (!subscriptionInfo.isZdxM365) {
                    UserExperienceImpactCard(
                        navController = navController,
                        experienceImpactDataUiState = userExperience.value,
                        isAdvancePlus = subscriptionInfo.isAdvancePlus
                    )
                } else {
                    UnsubscribedUserExpImpactCard(navController)
                }
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                // Centered footnote under the cards, using the shared label text style and a light
                // contrast color.
                Text(
                    text = stringResource(R.string.data_message),
                    modifier = Modifier.fillMaxWidth(),
                    color = CustomColor.lightContrastTextColor,
                    textAlign = TextAlign.Center,
                    style = label
                )
            }
        }

    }
}

/**
 * INTERNET maps to TrafficType.INTERNET and every other tab value falls through to PRIVATE, so any
 * added tab state would fetch private traffic.
 */
private fun getTrafficType(trafficSwitchState: TrafficProcessedTabViewState): TrafficType {
    return if (trafficSwitchState == TrafficProcessedTabViewState.INTERNET) TrafficType.INTERNET else TrafficType.PRIVATE
}

/**
 * Retry and navigation go through the risk view model passed in, so the card shares HomeScreen's
 * instance and its collected risk score state.
 */
@Composable
private fun RiskScoreWidgetUI(
    navController: NavHostController,
    isNotDemoMode: Boolean,
    riskViewModel: RiskViewModel,
    riskScoreDataState: UIState<RiskScoreData>
) {

    // Inside this branch isNotDemoMode is true, so the card's first flag (the demo flag RiskScreen
    // passes as isBlur) is always false. Retry reloads only the risk score, not the whole risk page.
    if (isNotDemoMode) {
        RiskScoreCard(
            isNotDemoMode = !isNotDemoMode,
            uiState = riskScoreDataState,
            retryAction = {
                riskViewModel.fetchRiskScoreData()
            }, navigate = {
                riskViewModel.addEventToParentSpan("Event-Risk Score Click")
                navController.navigate("RISK_SCORE_DETAIL_SCREEN")
            })
    }

}
