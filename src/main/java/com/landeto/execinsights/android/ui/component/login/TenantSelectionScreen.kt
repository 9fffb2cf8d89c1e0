/*
 * Renders a tenant picker in two modes: the login flow, and a profile-settings mode when
 * isLoggingOut is true, which also offers logout. The tenant list is rebuilt on every composition.
 * It comes from the authentication response, with the previously selected tenant moved to the
 * front, or from OneIdViewModel's services when the IS_ZS_LOGIN_KEY preference is set. One
 * selection MutableState and one list of per-row checkmark states are shared by the rows, the
 * error dialog and updateCheckmarkVisibility. Pressing the primary button hands the selection to
 * LoginViewModel. SubscriptionInfoUpdatedStateChange then watches the subscription flag and the
 * org details, and either navigates onward or raises the error dialog. Logout is confirmed in a
 * dialog and then either deregisters the device, whose success CollectDeregisterState observes, or
 * clears preferences at once.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.CommonNetworkError
import com.landeto.execinsights.android.ui.component.common.ConfirmCancelDialog
import com.landeto.execinsights.android.ui.component.common.ConfirmationDialog
import com.landeto.execinsights.android.ui.navigation.resetSystemUiColors
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.android.utils.clearBackStackEntrySavedState
import com.landeto.execinsights.android.utils.clearPreviousBackStackEntrySavedState
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textHugeBoldHugeStyle
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.android.utils.textNormalStyle
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.data.response.AuthenticationResponse
import com.landeto.execinsights.data.response.OrgDetailsResponse
import com.landeto.execinsights.data.response.SubscriptionInfoData
import com.landeto.execinsights.data.response.ZiaCompany
import com.landeto.execinsights.error.DataError
import com.landeto.execinsights.prefetch.PrefetchManager
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.NewsViewModel
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.SecurityViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Entry composable for both modes. The three mode flags are packed into screenStatus, and the
 * helpers read it by position: first is logging out, second is from the splash screen, third is
 * from onboarding. logoutAction runs only after a confirmed logout, either directly or once
 * deregistration succeeds.
 */
@Composable
fun TenantSelectionScreen(
    navController: NavController,
    isLoggingOut: Boolean = false,
    isFromSlashScreen: Boolean = false,
    isFromOnBoarding: Boolean = false,
    logoutAction: () -> Unit = {},
    actionBarState: AppBarState
) {
    val loginViewModel: LoginViewModel = koinViewModel()
    val oneIdViewModel: OneIdViewModel = koinViewModel()

    // Runs on every composition of this function, not inside an effect, and always before the
    // states below are read.
    loginViewModel.updateTenantList()
    val authenticationState = loginViewModel.authenticationStatusState.collectAsState().value
    val authenticationData = (authenticationState as UIState.Success<AuthenticationResponse?>).data
    // Starts empty on each composition. The blocks below replace it, so the last source that
    // applies decides what the rows show.
    var tenantList = mutableListOf<ZiaCompany>()

    // Captured once while the screen stays in composition. It is the baseline that later checks
    // compare by customerId to decide whether the user actually switched tenants.
    val previousSelectedTenant = remember { loginViewModel.getSelectedTenant() }
    // True while the logout confirmation dialog should be shown. The logout button sets it, and it
    // is cleared on dismiss or once logout completes.
    val logoutTriggered = remember { mutableStateOf(false) }
    val screenStatus = Triple(isLoggingOut, isFromSlashScreen, isFromOnBoarding)
    val orgDetailsState = loginViewModel.orgDetailsDataState.collectAsState()
    val orgDetailsDataState = loginViewModel.orgDetailsDataState.collectAsState()
    val subscriptionInfo = remember { loginViewModel.subscriptionInfoState }.collectAsState()
    val isTokenExpiredAtTenantChange = remember { loginViewModel.isTokenExpiredAtTenantChangeState }
    val isTokenExpiredAtTenantChangeState = isTokenExpiredAtTenantChange.collectAsState().value
    // Saveable, so it survives configuration changes. SubscriptionInfoUpdatedStateChange
    // overwrites it on each of its compositions from the org details state.
    val showError = rememberSaveable { mutableStateOf(false) }
    val servicesState = remember { oneIdViewModel.servicesState }.collectAsState()

    LaunchedEffect(isLoggingOut) {
        collectAnalytics(loginViewModel, isLoggingOut)
    }

    // ZIA companies come first, then ZPA companies, and the previous tenant is moved to the front.
    // For example, [A, B] + [C] with previous C gives [C, A, B].
    authenticationData?.let { data ->
        tenantList = (data.ziaCompanies + data.zpaCompanies).toMutableList()
        reArrangeTenant(previousSelectedTenant, tenantList)
    }

    // For a ZS login whose services have loaded, the services list replaces the one built above,
    // with no reordering.
    if (SecuredPreferences.getBoolean("IS_ZS_LOGIN_KEY", false) && servicesState.value is UIState.Success) {
        tenantList = (servicesState.value as UIState.Success<List<ZiaCompany>>).data.toMutableList()
    }

    if (SecuredPreferences.getBoolean("IS_ZS_LOGIN_KEY", false) && servicesState.value is UIState.Success) {
        tenantList = (servicesState.value as UIState.Success<List<ZiaCompany>>).data.toMutableList()
    }
    val prefetchManager: PrefetchManager = koinInject()
    // Starts at the stored tenant. The rows write the user's pick here, and the buttons and
    // effects read it.
    val selectedTenantVal = remember { mutableStateOf(previousSelectedTenant) }

    // One checkmark state per tenant, rebuilt whenever the number of tenants changes, with the
    // current selection marked.
    val   checkmarkVisibilityStates = remember(tenantList.size) { tenantList.map { mutableStateOf(it.customerId == selectedTenantVal.value?.customerId) } }
    // Non-null only when the app bar shows a nav button and title. It is also the key that
    // restarts the nav-button and deregister collectors.
    val title = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle
    val oneIdErrorState by remember {
        oneIdViewModel.oneIdErrorState
    }.collectAsState()
    // Sets the system bar colors: white in logout mode, coolBlack in login mode.
    resetSystemUiColors(rememberSystemUiController(), getLogoutColor(isLoggingOut), isLoggingOut)
    // Runs once each time the screen enters composition. It does not rerun on recomposition.
    LaunchedEffect(Unit){
        loginViewModel.startParentSpan("Tenant Selection Screen")
        loginViewModel.startParentSpan("Login View Model")
    }

    // Whenever the screen leaves composition, for any reason, LoginViewModel.navigateAway is
    // called.
    DisposableEffect(Unit) {
        onDispose {
            loginViewModel.navigateAway()
        }
    }

    CollectDeregisterState(
        oneIdViewModel,
        loginViewModel,
        logoutTriggered,
        logoutAction,
        title
    )

    CheckOneIdErrorState(oneIdErrorState, navController, oneIdViewModel)

    HandleBackNavigation(
        title,
        loginViewModel,
        navController,
        orgDetailsState.value,
        oneIdViewModel,
        screenStatus
    )

    SubscriptionInfoUpdatedStateChange(
        prefetchManager,
        loginViewModel,
        navController,
        screenStatus,
        showError,
        orgDetailsDataState.value
    )

    // Gets the same list and checkmark states as the rows, so dismissing the error can re-mark the
    // current selection.
    ShowErrorMessage(showError, loginViewModel, selectedTenantVal, tenantList, checkmarkVisibilityStates)

    LaunchedEffect(selectedTenantVal) {
        selectedTenantVal.value?.let { selectedTenant ->
            updateCheckmarkVisibility(tenantList, selectedTenant, checkmarkVisibilityStates)
        }
    }

    // Refetches org details only when the token expired during a tenant change and the tenant
    // really differs. For example, previous id 1, selected id 2 and flag true trigger
    // getOrgDetails; the same id does nothing.
    LaunchedEffect(isTokenExpiredAtTenantChangeState) {
        if (isTokenExpiredAtTenantChangeState && selectedTenantVal.value?.customerId != previousSelectedTenant?.customerId) {
            loginViewModel.getOrgDetails()
        }
    }

    // Logout mode uses a plain white background; login mode uses a navy-to-black gradient.
    Box(
        modifier = if (isLoggingOut) Modifier
            .fillMaxSize()
            .then(Modifier.background(CustomColor.white))
        else Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(CustomColor.darkNavyBLue, CustomColor.blueBlack)
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {

        // The decorative bottom image appears only in login mode.
        if (isLoggingOut.not()) {
            Image(
                painter = painterResource(id = R.drawable.vector),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                contentScale = ContentScale.FillWidth
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = AppDimens.defaultDimens.extraLarge,
                    top = getLogoutDimens(isLoggingOut),
                    end = AppDimens.defaultDimens.extraLarge
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The logo, the title and the spacing after them appear only in login mode.
            if (isLoggingOut.not()) {
                Icon(
                    painter = painterResource(id = R.drawable.logo_with_name),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    tint = CustomColor.white
                )

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.sliderWidth))

                Text(
                    text = stringResource(id = R.string.select_organization),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    style = textHugeBoldHugeStyle,
                    color = getLogoutTextColor(isLoggingOut)
                )

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
            }

            HeaderTextDescription(isLoggingOut)

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.huge))

            // weight(1f) lets the list take the height that is left, which keeps the button column
            // below it on screen.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(bottom = AppDimens.defaultDimens.normal2)
            ) {
                // Each row receives the whole tenant list, the shared checkmark states and the
                // selection state. It is then invoked with the lazy item scope and its index.
                items(tenantList.size) { index ->
                    TenantSelectionItemContent(
                        Ref.ObjectRef<List<ZiaCompany>>().apply { element = tenantList },
                        checkmarkVisibilityStates,
                        isLoggingOut,
                        selectedTenantVal
                    )(this, index)
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppDimens.defaultDimens.extraLarge)
                    .align(Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Which buttons appear, and what they do, depends on the mode.
                CheckContinueAndLogout(
                    isLoggingOut,
                    selectedTenantVal,
                    previousSelectedTenant,
                    loginViewModel,
                    navController,
                    logoutTriggered,
                    orgDetailsState.value
                )

                ShowVersionUI(isLoggingOut, subscriptionInfo.value)

            }
        }

        // Shown only while logoutTriggered is true.
        ShowConfirmCancelDialog(logoutTriggered, logoutAction, oneIdViewModel, loginViewModel)

    }

}

/**
 * Moves the previous tenant to index 0 when the list contains it, using equals. A null or absent
 * tenant leaves the list unchanged. For example, [A, B, C] with previous B becomes [B, A, C].
 */
private fun reArrangeTenant(previousSelectedTenant: ZiaCompany?, tenantList: MutableList<ZiaCompany>) {
    previousSelectedTenant?.let { previousSelectedTenant ->
        if (tenantList.contains(previousSelectedTenant)) {
            tenantList.remove(previousSelectedTenant)
            tenantList.add(0, previousSelectedTenant)
        }
    }
}

/**
 * The hint text is centered with paleShale in login mode, and start-aligned with a lighter
 * contrast color in logout mode.
 */
@Composable
fun HeaderTextDescription(isLoggingOut: Boolean) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.choose_tenant),
            modifier = (if (isLoggingOut) Modifier else Modifier.align(Alignment.CenterHorizontally)),
            color = if (isLoggingOut) CustomColor.lighterContrastTextColor else CustomColor.paleShale,
            style = label
        )
    }
}

/**
 * Draws only in logout mode. The text reads as the version label, the first value from
 * getVersionDetails, the second value in parentheses, then "|" and the subscription type, followed
 * by the support text.
 */
@Composable
fun ShowVersionUI(isLoggingOut: Boolean, subscriptionInfo: SubscriptionInfoData) {
    if (isLoggingOut) {
        val context = LocalContext.current
        val pair = Utils.getVersionDetails(context)
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = AppDimens.defaultDimens.large),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = (stringResource(id = R.string.app_version) + " " + pair.first + "(" + pair.second + ") | " + Utils.getSubscriptionType(subscriptionInfo)),
                modifier = Modifier
                    .wrapContentWidth(),
                color = CustomColor.lighterContrastTextColor,
                style = textNormalStyle
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraSmall))

            Text(
                text = stringResource(id = R.string.support_text),
                modifier = Modifier
                    .wrapContentWidth(),
                color = CustomColor.lighterContrastTextColor,
                style = label
            )

        }
    }
}

/**
 * Text color: contrastTextColor in logout mode, white otherwise.
 */
fun getLogoutTextColor(isLoggingOut: Boolean) = if (isLoggingOut) CustomColor.contrastTextColor else CustomColor.white

/**
 * Status bar color handed to resetSystemUiColors: white in logout mode, coolBlack otherwise.
 */
fun getLogoutColor(isLoggingOut: Boolean) = if (isLoggingOut) CustomColor.white else CustomColor.coolBlack

/**
 * Top padding of the content column: huge6 in login mode, extraLarge in logout mode.
 */
fun getLogoutDimens(isLoggingOut: Boolean) =
    if (isLoggingOut.not()) AppDimens.defaultDimens.huge6 else AppDimens.defaultDimens.extraLarge

/**
 * Logout mode shows Continue and Log out. Login mode shows Next and a back-to-login button.
 * subscriptionStatusState is the org details state: while it is Loading, the primary button shows
 * a spinner, and the login-mode second button is disabled.
 */
@Composable
fun CheckContinueAndLogout(
    isLoggingOut: Boolean,
    selectedTenantVal: MutableState<ZiaCompany?>,
    previousSelectedTenant: ZiaCompany?,
    loginViewModel: LoginViewModel,
    navController: NavController,
    logoutTriggered: MutableState<Boolean>,
    subscriptionStatusState: UIState<OrgDetailsResponse?>
) {
    val oneIdViewModel: OneIdViewModel = koinViewModel()

    if (isLoggingOut) {
        Button(
            onClick = {
                loginViewModel.updateTenantSelectionErrorState(false)
                if (selectedTenantVal.value?.customerId != previousSelectedTenant?.customerId) {
                    selectedTenantVal.value?.let { selectedTenant ->
                        loginViewModel.updateSelectedTenant(selectedTenant)
                    }
                } else {
                    loginViewModel.navigateAway()
                    oneIdViewModel.navigateAway()
                    navController.popBackStack()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge3),
            shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall),
            colors = ButtonDefaults.buttonColors(
                containerColor = CustomColor.blue,
                contentColor = CustomColor.white
            ),

            ) {
            // The spinner replaces the label while org details load, but the button itself stays
            // enabled.
            if (subscriptionStatusState is UIState.Loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(AppDimens.defaultDimens.large2),
                    color = CustomColor.white
                )
            } else {
                Text(
                    text = stringResource(id = R.string.continue_text),
                    color = CustomColor.white,
                    style = textLargeMediumBoldStyle
                )
            }
        }

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

        // Only opens the confirmation dialog. The real logout happens in ShowConfirmCancelDialog.
        Button(
            onClick = {
                logoutTriggered.value = true
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge1)
                .border(
                    width = AppDimens.defaultDimens.mini,
                    color = CustomColor.blue,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall)
                ),
            colors = ButtonDefaults.buttonColors(
                containerColor = CustomColor.white,
                contentColor = CustomColor.blue
            )
        ) {
            ComposableSingletonsTenantSelectionScreenKt.lambda_1(this)
        }
    } else {
        // In login mode, Next always hands the selection to the view model, even if it did not
        // change. It then drops the "previous_screen" saved value from the current and previous
        // back stack entries.
        Button(
            onClick = {
                loginViewModel.updateTenantSelectionErrorState(false)
                selectedTenantVal.value?.let { selectedTenant ->
                    loginViewModel.updateSelectedTenant(selectedTenant)
                }
                navController.clearBackStackEntrySavedState("previous_screen")
                navController.clearPreviousBackStackEntrySavedState("previous_screen")

            },
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge2),
            shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall),
            colors = ButtonDefaults.buttonColors(
                containerColor = CustomColor.blue,
                disabledContainerColor = CustomColor.blueDisabled,
                disabledContentColor = CustomColor.grayTextDisabled,
            )
        ) {
            if (subscriptionStatusState is UIState.Loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(AppDimens.defaultDimens.large2),
                    color = CustomColor.white
                )
            } else {
                Text(
                    text = stringResource(id = R.string.next),
                    color = CustomColor.white,
                    style = textLargeMediumBoldStyle
                )
            }
        }

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

        // Clears every preference except the username, then returns to the login screen.
        Button(
            onClick = {
                resetLoginFlowState(loginViewModel, oneIdViewModel)
                navigateBackToLogin(navController)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge2),
            shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall),
            enabled = (subscriptionStatusState is UIState.Loading).not(),
            colors = ButtonDefaults.buttonColors(
                containerColor = CustomColor.white,
                disabledContainerColor = CustomColor.grayDisabled
            )
        ) {
            ComposableSingletonsTenantSelectionScreenKt.lambda_2(this)
        }
    }
}

/**
 * Shows the failure dialog only while showError is true and the view model reports that it has not
 * been shown yet. Dismissing it hides the dialog, records that it was shown, and re-marks the
 * selected tenant's checkmark.
 */
@Composable
fun ShowErrorMessage(
    showError: MutableState<Boolean>,
    loginViewModel: LoginViewModel,
    selectedTenantVal: MutableState<ZiaCompany?>,
    tenantList: MutableList<ZiaCompany>,
    checkmarkVisibilityStates: List<MutableState<Boolean>>
) {
    if (showError.value) {
        val hasShownErrorState = loginViewModel.hasShownErrorState
        if(hasShownErrorState.not()){
            ConfirmationDialog(
                title = stringResource(id = R.string.failure),
                message = stringResource(id = R.string.failed_to_get_details_of_selected_tenant_please_try_again),
                buttonText = stringResource(id = R.string.ok),
                onDismissRequest = {
                    showError.value = false
                    loginViewModel.updateTenantSelectionErrorState(true)
                    selectedTenantVal.value?.let { selectedTenantVal ->
                        updateCheckmarkVisibility(
                            tenantList,
                            selectedTenantVal,
                            checkmarkVisibilityStates)
                    }
                }
            )
        }

    }
}

/**
 * Handles two back sources: the app bar nav buttons, collected as a flow, and the system back
 * gesture. The BackHandler is always enabled, so in login mode a back press while org details are
 * Loading is consumed and does nothing.
 */
@Composable
fun HandleBackNavigation(
    title: ScreenAction.AppBarWithNavButtonAndTitle?,
    loginViewModel: LoginViewModel,
    navController: NavController,
    subscriptionStatusState: UIState<OrgDetailsResponse?>,
    oneIdViewModel: OneIdViewModel,
    screenStatus : Triple<Boolean, Boolean, Boolean>
) {
    LaunchedEffect(title) {
        // Each nav-button emission leaves the screen. A ZS login pops the back stack; otherwise
        // the app returns to the login screen. A new title restarts the collection.
        title?.buttons?.onEach {
            loginViewModel.navigateAway()
            oneIdViewModel.navigateAway()
            if (SecuredPreferences.getBoolean("IS_ZS_LOGIN_KEY", false)){
                navController.popBackStack()
            }else{
                navigateBackToLogin(navController)
            }
        }?.launchIn(this)
    }

    BackHandler {
        // In login mode, once not loading, back also clears the saved auth response before going
        // to login. In logout mode it just pops, whatever the loading state.
        if ((subscriptionStatusState is UIState.Loading).not() && screenStatus.first.not()) {
            loginViewModel.navigateAway()
            loginViewModel.clearSavedAuthResponse()
            oneIdViewModel.navigateAway()
            navigateBackToLogin(navController)
        }else if(screenStatus.first){
            handlerNavigation(loginViewModel, oneIdViewModel, navController)
        }
    }
}

/**
 * Collects the deregister state for as long as the title key stays the same. Only Success acts: it
 * resets the login state, closes the dialog and runs logoutAction. Every other state is ignored.
 */
@Composable
fun CollectDeregisterState(
    oneIdViewModel: OneIdViewModel,
    loginViewModel: LoginViewModel,
    logoutTriggered: MutableState<Boolean>,
    logoutAction: () -> Unit,
    title: ScreenAction.AppBarWithNavButtonAndTitle?
) {
    LaunchedEffect(title) {
        oneIdViewModel.deregisterState
            .collect { deregisterState ->
                when (deregisterState) {
                    is UIState.Success -> {
                        resetLoginFlowState(loginViewModel, oneIdViewModel)
                        logoutTriggered.value = false
                        logoutAction()
                    }

                    else -> Unit
                }
            }
    }
}

fun collectAnalytics(loginViewModel: LoginViewModel, isLoggingOut: Boolean) {
    // The screen name depends on the mode. This is called from an effect keyed on the mode, so it
    // runs once per mode while the screen is in composition.
    loginViewModel.collectAnalyticsForScreenView(if (isLoggingOut)
        "Profile Setting Screen"
    else
        "Tenant Selection Screen"
    )
}

/**
 * Reacts when the view model reports updated subscription info. If the tenant is onboarded, cached
 * prefetch data is reset and fetched again. The profile-settings path (logging out, not from
 * splash, not from onboarding) pops back or opens the gathering screen. Any other path navigates
 * to ONBOARDING_SCREEN, or to GATHERING_DATA_SCREEN with the from-splash flag appended. For
 * example, (false, true, false) with no onboarding goes to "GATHERING_DATA_SCREEN/true".
 */
@Composable
fun SubscriptionInfoUpdatedStateChange(
    prefetchManager: PrefetchManager,
    loginViewModel: LoginViewModel,
    navController: NavController,
    screenStatus : Triple<Boolean, Boolean, Boolean>,
    showError: MutableState<Boolean>,
    orgDetailsDataState: UIState<OrgDetailsResponse?>
){
    val updateSubscriptionInfo = remember {mutableStateOf(false)}
    // Set only by the profile-screen switch to an onboarded tenant. Once true, the handler enters
    // composition and runs its fetches once.
    if (updateSubscriptionInfo.value) {
        SubscriptionInfoUpdatedHandler()
    }
    val isSubscriptionInfoUpdated = loginViewModel.isSubscriptionInfoUpdatedState.collectAsState()

    // Keyed on the flag's value only. If org details are not Success when the flag turns true,
    // this run does nothing and does not retry until the flag changes.
    LaunchedEffect(isSubscriptionInfoUpdated.value) {
        if (isSubscriptionInfoUpdated.value) {
            if (orgDetailsDataState is UIState.Success) {
                // A null response or null status counts as not onboarded.
                val onboardingStatus = if (orgDetailsDataState.data?.onboardingStatus == true) {
                    prefetchManager.resetFetchedDataStatuses()
                    prefetchManager.prefetch()
                    true
                } else {
                    false
                }
                // Only the profile-settings path sets updateSubscriptionInfo, so only there does
                // the handler that refreshes feature data enter composition.
                if (screenStatus.first && !screenStatus.second && !screenStatus.third) {
                    updateSubscriptionInfo.value = onboardingStatus
                    checkOnBoardingStatus(onboardingStatus, navController)
                } else {
                    val onBoardingScreen = if (onboardingStatus) {
                        "ONBOARDING_SCREEN"
                    } else {
                        "GATHERING_DATA_SCREEN/${screenStatus.second}"
                    }
                    navController.navigate(onBoardingScreen) {
                        launchSingleTop = true
                    }
                }

                // After handling a successful result, LoginViewModel.navigateAway is called on
                // every path.
                loginViewModel.navigateAway()
            }
        }
    }

    // Assigned on every composition, so the error dialog's flag is true exactly while org details
    // are in Error, and it drops again once they leave Error.
    showError.value = orgDetailsDataState is UIState.Error
}

/**
 * An onboarded tenant returns to the previous screen. Otherwise the gathering screen opens, with
 * no splash suffix on the route.
 */
private fun checkOnBoardingStatus(
    onboardingStatus: Boolean,
    navController: NavController
) {
    if (onboardingStatus) {
        navController.popBackStack()
    } else {
        navController.navigate("GATHERING_DATA_SCREEN") {
            launchSingleTop = true
        }
    }
}

/**
 * Has no UI. It resolves the five feature view models and asks each to reload its page data.
 */
@Composable
fun SubscriptionInfoUpdatedHandler(){
    val experienceViewModel: ExperienceViewModel = koinViewModel()
    val networkViewModel: NetworkViewModel = koinViewModel()
    val riskViewModel: RiskViewModel = koinViewModel()
    val newsViewModel: NewsViewModel = koinViewModel()
    val securityViewModel: SecurityViewModel = koinViewModel()

    // The fetches run once when this enters composition.
    LaunchedEffect(Unit) {
        networkViewModel.fetchNetworkPageData()
        experienceViewModel.fetchExperiencePageData()
        riskViewModel.fetchRiskPageData()
        newsViewModel.fetchForYouNewsData()
        newsViewModel.fetchOtherNewsRecords()
        securityViewModel.fetchSecurityPageData()
    }
}

/**
 * On confirm, the stored for_you_news value is cleared first. A ZS login with a non-empty stored
 * app id deregisters the device using the stored host name, access token and app id, and
 * CollectDeregisterState finishes the logout. Any other case resets the state, closes the dialog,
 * resets the bar colors and runs logoutAction at once.
 */
@Composable
fun ShowConfirmCancelDialog(
    logoutTriggered: MutableState<Boolean>,
    logoutAction: () -> Unit,
    oneIdViewModel: OneIdViewModel,
    loginViewModel: LoginViewModel
) {
    // Obtained during composition because the onSuccess callback below is not composable and
    // cannot call it there.
    val controller =  rememberSystemUiController()

    if (logoutTriggered.value) {
        ConfirmCancelDialog(
            title = stringResource(id = R.string.log_out),
            message = stringResource(id = R.string.are_you_sure_you_want_to_log_out),
            okButtonText = stringResource(
                id = R.string.log_out
            ),
            cancelButtonText = stringResource(id = R.string.cancel),
            onDismissRequest = {
                logoutTriggered.value = false
            },
            onSuccess = {
                SecuredPreferences.clearValue("for_you_news")
                if (SecuredPreferences.getBoolean("IS_ZS_LOGIN_KEY", false) && (SecuredPreferences.getString("APP_ID_KEY", "") as String).isNotEmpty()){
                    oneIdViewModel.deRegisterDevice(hostName = SecuredPreferences.getString("HOSTNAME_KEY", "") as String, accessToken = SecuredPreferences.getString("access_token", "") as String, appId = SecuredPreferences.getString("APP_ID_KEY", "") as String)
                }else{
                    resetLoginFlowState(loginViewModel, oneIdViewModel)
                    logoutTriggered.value = false
                    resetSystemUiColors(controller, CustomColor.trafficIncidentBlue, false)
                    logoutAction()
                }
            }
        )
    }
}

/**
 * The username is read before clearAllValue and written back afterwards. Reversing the order would
 * lose it.
 */
private fun resetLoginFlowState(
    loginViewModel: LoginViewModel,
    oneIdViewModel: OneIdViewModel
) {
    loginViewModel.navigateAway()
    oneIdViewModel.navigateAway()
    val userName = SecuredPreferences.getString("USERNAME", "") as String
    SecuredPreferences.clearAllValue()
    SecuredPreferences.saveValue("USERNAME", userName)
}

/**
 * While the OneId error flag is set, shows the default ZSA network error. Dismissing it resets the
 * flag and pops the back stack.
 */
@Composable
fun CheckOneIdErrorState(
    oneIdErrorState: Boolean,
    navController: NavController,
    oneIdViewModel: OneIdViewModel,
){
    if (oneIdErrorState) {
        CommonNetworkError(
            error = DataError.OneIdError.ZSA_DEFAULT,
            onDismiss = {
                oneIdViewModel.resetOneIdError()
                navController.popBackStack()
            }
        )
    }
}

/**
 * Clears every checkmark, then sets the one at the first index whose customerId matches the
 * selection. For example, with ids [1, 2, 3] and selected id 2, the states become [false, true,
 * false]. No match (-1), or an index past the states list, leaves them all false.
 */
private fun updateCheckmarkVisibility(
    tenantList: MutableList<ZiaCompany>,
    selectedTenantVal: ZiaCompany,
    checkmarkVisibilityStates: List<MutableState<Boolean>>
) {
    checkmarkVisibilityStates.forEach { it.value = false }
    tenantList.indexOfFirst {
        it.customerId == selectedTenantVal.customerId
    }.takeIf { it in checkmarkVisibilityStates.indices }?.let {
        checkmarkVisibilityStates[it].value = true
    }
}

/**
 * Drops the "previous_screen" saved value from the current and previous back stack entries, then
 * opens the login screen. launchSingleTop prevents a duplicate login screen when it is already on
 * top.
 */
fun navigateBackToLogin(navController: NavController) {
    navController.clearBackStackEntrySavedState("previous_screen")
    navController.clearPreviousBackStackEntrySavedState("previous_screen")
    navController.navigate("LOGIN_SCREEN") {
        launchSingleTop = true
    }
}

/**
 * Resets both view models and returns to the previous back stack entry.
 */
fun handlerNavigation(
    loginViewModel: LoginViewModel,
    oneIdViewModel: OneIdViewModel,
    navController: NavController
){
    loginViewModel.navigateAway()
    oneIdViewModel.navigateAway()
    navController.popBackStack()
}
