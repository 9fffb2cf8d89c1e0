/*
 * Builds the digital experience screen: it resolves ExperienceViewModel, LoginViewModel and
 * PrefetchManager from Koin, collects their state flows, and starts loading from a launched effect
 * keyed on the app bar state. Depending on the subscription flags, it shows either a full-screen
 * error sheet with retry or a scrolling column of metric cards. Each card click logs an analytics
 * event under "digital_experience" and then navigates by a string route to a detail screen. The
 * widget composables at the end choose between subscribed and unsubscribed card variants using the
 * same subscription flags. When the screen leaves composition, it calls stopParentSpan on the view
 * model.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.experience.ApplicationExperienceCard
import com.landeto.execinsights.android.ui.component.experience.CommunicationExperienceCard
import com.landeto.execinsights.android.ui.component.experience.DigitalExperienceScoreCard
import com.landeto.execinsights.android.ui.component.experience.EndPointSelfServiceCard
import com.landeto.execinsights.android.ui.component.experience.NetworkLatencyCard
import com.landeto.execinsights.android.ui.component.experience.UnsubscribedCommunicationExpCard
import com.landeto.execinsights.android.ui.component.experience.UnsubscribedEndPointCard
import com.landeto.execinsights.android.ui.component.experience.UnsubscribedUserExpImpactCard
import com.landeto.execinsights.android.ui.component.experience.UserExperienceImpactCard
import com.landeto.execinsights.android.ui.component.experience.ZDXScoreCard
import com.landeto.execinsights.android.ui.topbar.ActionBarProfile
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.data.response.DigitalExpScoreEntriesModel
import com.landeto.execinsights.data.response.EndpointSSEntriesModel
import com.landeto.execinsights.data.response.SubscriptionInfoData
import com.landeto.execinsights.model.ImpactingMyUserModel
import com.landeto.execinsights.prefetch.PrefetchManager
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.UIState

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Entry composable for the experience tab; the three callbacks and the NavHostController are the
 * only ways it leaves this screen.
 */
@Composable
fun ExperienceScreen(
    actionBarState: AppBarState,
    onNotificationClick: () -> Unit,
    onProfileActionClick: () -> Unit,
    navController: NavHostController,
) {
    // koinViewModel returns the same instance across recompositions for the same
    // ViewModelStoreOwner, so loading state survives recomposition.
    val experienceViewModel: ExperienceViewModel = koinViewModel()
    val loginViewModel: LoginViewModel = koinViewModel()
    val prefetchManager: PrefetchManager = koinInject()

    // remember keeps the first flow reference, so collectAsState is not restarted if the property
    // getter returns a new object.
    val subscriptionInfo by remember { loginViewModel.subscriptionInfoState }.collectAsState()

    // Delegating to rememberUpdatedState yields the State object produced by collectAsState, not
    // its value; this is why later code reads .value or passes the State through whole.
    val applicationExperienceDataUiState by rememberUpdatedState(experienceViewModel.applicationExperienceDataState.collectAsState())
    val endPointSelfServiceExperienceDataUiState by rememberUpdatedState(experienceViewModel.endPointSelfServiceExperienceDataState.collectAsState())
    val networkLatencyListDataUiState by rememberUpdatedState(experienceViewModel.networkLatencyMarkerListState.collectAsState())
    val experienceImpactDataUiState by rememberUpdatedState(experienceViewModel.userExperienceImpactDataState.collectAsState())
    val digitalExperienceScoreDataUiState by rememberUpdatedState(experienceViewModel.digitalExperienceScoreDataState.collectAsState())
    val zdxScoreListDataUiState by rememberUpdatedState(experienceViewModel.zdxScoreListState.collectAsState())

    // Analytics
    LaunchedEffect(Unit) {
        // Keyed on Unit, this reports the screen view once per entry into composition, not on
        // recomposition.
        experienceViewModel.collectAnalyticsForScreenView(screenName = "Digital Experience Screen")
    }

    // This is null when the current top bar is not an ActionBarProfile; then no button events are
    // collected, but the loading calls below still run.
    val appBarState = (actionBarState.currentScreen as? ActionBarProfile)

    // onDispose runs once, when ExperienceScreen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            experienceViewModel.stopParentSpan()
        }
    }
    // Keyed on appBarState, so a new ActionBarProfile instance cancels the old button collection
    // and runs all three loading calls again.
    LaunchedEffect(appBarState) {
        // launchIn starts collection in the effect's scope and returns at once, so the loading
        // calls that follow are not blocked waiting for button taps.
        appBarState?.buttons?.onEach {
            when (it) {
                Constant.AppBarIcons.NavigateBack -> onNotificationClick.invoke()
                Constant.AppBarIcons.Profile -> onProfileActionClick.invoke()
                Constant.AppBarIcons.Notification -> onNotificationClick.invoke()
                else -> Unit
            }
        }?.launchIn(this)

        // Subscription info is requested here; until it arrives, subscriptionInfo holds the flow's
        // initial value, and the layout and error rule below follow that value.
        loginViewModel.setSubscriptionInfoData()
        prefetchManager.prefetchExperienceDrillDownData()
        experienceViewModel.fetchExperiencePageData()
    }

    // The error sheet appears only when every section counted for the tier is in error; one
    // section that is not in error keeps the card list. isZdxM365 is checked before isAdvancePlus
    // and counts 3 sections (score, application, latency). Advance Plus counts 5, adding impact
    // and endpoint, and any other tier counts 4. The ZDX score list is never counted.
    val hasErrorState = if (subscriptionInfo.isZdxM365) {
        Utils.hasErrorState(digitalExperienceScoreDataUiState) && Utils.hasErrorState(
            applicationExperienceDataUiState,
        )
                && Utils.hasErrorState(networkLatencyListDataUiState)
    } else {
        when {
            subscriptionInfo.isAdvancePlus -> {
                Utils.hasErrorState(digitalExperienceScoreDataUiState) && Utils.hasErrorState(
                    applicationExperienceDataUiState,
                ) &&
                        Utils.hasErrorState(networkLatencyListDataUiState) && Utils.hasErrorState(
                    experienceImpactDataUiState,
                ) &&
                        Utils.hasErrorState(endPointSelfServiceExperienceDataUiState)
            }

            else -> {
                Utils.hasErrorState(digitalExperienceScoreDataUiState) && Utils.hasErrorState(
                    applicationExperienceDataUiState,
                ) &&
                        Utils.hasErrorState(networkLatencyListDataUiState) && Utils.hasErrorState(
                    experienceImpactDataUiState,
                )
            }
        }
    }

    if (hasErrorState) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Retry re-runs only fetchExperiencePageData; it does not refresh subscription info or
            // the prefetch.
            ErrorLoadingSheet {
                experienceViewModel.fetchExperiencePageData()
            }
        }
    } else {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
        ) {
            // Padding is applied before verticalScroll, so the scrolling content stays inside the
            // extraLarge inset.
            Column(
                modifier = Modifier
                    .padding(AppDimens.defaultDimens.extraLarge)
                    .fillMaxSize()
                    .background(Color.White)
                    .verticalScroll(rememberScrollState()),
            ) {
                Text(
                    text = stringResource(R.string.data_message),
                    color = CustomColor.lightContrastTextColor,
                    style = label,
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                // The route strings in this screen must match destinations registered on
                // navController, or navigate fails at runtime.
                DigitalExperienceScoreCard(onClick = {
                    experienceViewModel.collectAnalyticsEvent(
                        eventName = "digital_experience",
                        "Digital Experience Score",
                    )
                    navController.navigate("DIGITAL_EXPERIENCE_SCORE_DETAILS")
                }, uiState = digitalExperienceScoreDataUiState.value)
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

                // Its state is shown but is not part of the hasErrorState rule, so an error here
                // never triggers the full-screen sheet.
                ZDXScoreCard(onClick = {
                    experienceViewModel.collectAnalyticsEvent(
                        eventName = "digital_experience",
                        "ZDX Score",
                    )
                    navController.navigate("ZDX_SCORE_CARD_DETAILS")
                }, zdxScoreListUiState = zdxScoreListDataUiState.value)
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

                val title2 = stringResource(R.string.tag_your_experience_insights)
                // tag_title is a format string filled with title2; the result becomes the header's
                // test tag.
                val tag2 = stringResource(R.string.tag_title, title2)
                Text(
                    text = stringResource(R.string.your_experience_insights),
                    modifier = Modifier.addTestTag(tag2),
                    color = Color.Black,
                    style = header1,
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

                // Receives the State wrapper instead of its value, so reading .value inside
                // ApplicationExperienceUI scopes recomposition there.
                ApplicationExperienceUI(
                    experienceViewModel,
                    subscriptionInfo,
                    navController,
                    applicationExperienceDataUiState,
                )

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

                // Its visibility follows isZdxM365 rather than isAdvancePlus, unlike the endpoint
                // widget below.
                UserExperienceWidget(
                    navController,
                    experienceImpactDataUiState.value,
                    subscriptionInfo,
                )

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

                NetworkLatencyCard(onClick = {
                    experienceViewModel.collectAnalyticsEvent(
                        eventName = "digital_experience",
                        "Network Latency",
                    )
                    navController.navigate(route = "NETWORK_LATENCY_DETAILS")
                }, networkLatencyMarkerListUiState = networkLatencyListDataUiState.value)

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

                // The trailing lambda is only wired to a clickable card on Advance Plus; other
                // tiers render a card without this callback.
                EndPointSelfServiceWidget(
                    subscriptionInfo,
                    endPointSelfServiceExperienceDataUiState.value,
                ) {
                    experienceViewModel.collectAnalyticsEvent(
                        eventName = "digital_experience",
                        "End Point Self Service",
                    )
                    navController.navigate("END_POINT_SELF_SERVICE_DETAILS")
                }

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
            }
        }
    }
}

/**
 * For every tier a click logs "Application Experience", but navigation to the detail route happens
 * only when isAdvancePlus is true. On other tiers the tap is recorded and the user stays on this
 * screen. It also appends its own extraLarge spacer, so the caller's following spacer doubles the
 * gap after this card.
 */
@Composable
fun ApplicationExperienceUI(
    viewModel: ExperienceViewModel,
    subscriptionInfo: SubscriptionInfoData,
    navController: NavHostController,
    applicationExperienceDataUiState: State<UIState<DigitalExpScoreEntriesModel>>,
) {
    ApplicationExperienceCard(
        modifier = Modifier,
        onClick = {
            viewModel.collectAnalyticsEvent(
                eventName = "digital_experience",
                "Application Experience",
            )
            if (subscriptionInfo.isAdvancePlus) {
                navController.navigate(route = "EXPERIENCE_APPLICATION_EXPERIENCE")
            }
        },
        applicationExperienceDataUiState = applicationExperienceDataUiState.value,
        subscriptionInfo = subscriptionInfo,
    )
    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
}

/**
 * Renders the clickable CommunicationExperienceCard only for Advance Plus; otherwise
 * UnsubscribedCommunicationExpCard is shown, which takes no click handler.
 */
@Composable
fun UnifiedCommunicationExperienceWidget(
    subscriptionInfo: SubscriptionInfoData,
    onClick: () -> Unit,
) {
    if (subscriptionInfo.isAdvancePlus) {
        // The lambda wrapper defers reading onClick until tap time, rather than passing the
        // reference directly.
        CommunicationExperienceCard(onClick = { onClick() })
    } else {
        UnsubscribedCommunicationExpCard()
    }
}

/**
 * The logic is inverted relative to the other widgets: the full impact card shows for every tier
 * except ZDX M365. It receives isAdvancePlus so it can vary by tier itself, and M365 gets the
 * unsubscribed variant, which still receives navController.
 */
@Composable
fun UserExperienceWidget(
    navController: NavHostController,
    experienceImpactDataUiState: UIState<ImpactingMyUserModel>,
    subscriptionInfo: SubscriptionInfoData,
) {
    if (!subscriptionInfo.isZdxM365) {
        UserExperienceImpactCard(
            navController = navController,
            experienceImpactDataUiState = experienceImpactDataUiState,
            isAdvancePlus = subscriptionInfo.isAdvancePlus,
        )
    } else {
        UnsubscribedUserExpImpactCard(navController = navController)
    }
}

/**
 * Shows the live endpoint card with its data state and click only for Advance Plus; any other tier
 * gets UnsubscribedEndPointCard, and onClick and the data state are then ignored.
 */
@Composable
fun EndPointSelfServiceWidget(
    subscriptionInfo: SubscriptionInfoData,
    endPointSelfServiceExperienceDataUiState: UIState<List<EndpointSSEntriesModel>>,
    onClick: () -> Unit,
) {
    if (subscriptionInfo.isAdvancePlus) {
        EndPointSelfServiceCard(onClick = onClick, endPointSelfServiceExperienceDataUiState = endPointSelfServiceExperienceDataUiState)
    } else {
        UnsubscribedEndPointCard()
    }
}
