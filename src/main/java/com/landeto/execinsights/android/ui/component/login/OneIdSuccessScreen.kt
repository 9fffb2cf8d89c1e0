/*
 * Builds the screen shown after a OneID sign-in. It fetches the user's services with the stored
 * access token, keeps them as the tenant list, asks for app ids for them, and asks whether the
 * device should be remembered. Services flow from OneIdViewModel.servicesState into tenantList,
 * then through getAppIds into appIdState, which CollectAppIdState hands to AppIdStateCollector
 * together with the tenant list. Pressing Next saves a remember-me expiry, then either registers
 * the device or, if the token has expired, logs the user out to the splash screen. OneID errors
 * open a dialog that leads back to login, and LoginViewModel's org and subscription state drives
 * handleSubscriptionNavigation.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.ConfirmationDialog
import com.landeto.execinsights.android.utils.clearBackStackEntrySavedState
import com.landeto.execinsights.android.utils.clearPreviousBackStackEntrySavedState
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.paragraph1
import com.landeto.execinsights.android.utils.textHugeBoldHugeStyle
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.base.CheckTokenExpiration
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.data.response.ZiaCompany
import com.landeto.execinsights.prefetch.PrefetchManager
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.UIState
import com.landeto.mob.oneid.utils.OneIdUtils
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import java.util.Calendar

@Composable
fun OneIdSuccessScreen(navController: NavHostController) {
    val loginViewModel = koinViewModel<LoginViewModel>()

    val oneIdViewModel = koinViewModel<OneIdViewModel>()
    // The error flag and its message are collected as Compose state, so the dialog below appears
    // or disappears on recomposition whenever the view model changes them.
    val oneIdErrorShowing by oneIdViewModel.oneIdErrorState.collectAsState()
    val oneIdGetApiError by oneIdViewModel.oneIdErrorMessageState.collectAsState()
    val oneIdLoader by oneIdViewModel.loaderState.collectAsState()
    val koinOneIdPrefetchManager = koinInject<PrefetchManager>()
    // Keyed on Unit, this runs once each time the screen enters composition, so the screen-view
    // analytics event is not repeated on recomposition.
    LaunchedEffect(Unit) {
        loginViewModel.collectAnalyticsForScreenView("One id Success Screen")
    }
    DisposableEffect(Unit) {
        onDispose { }
    }
    if (oneIdErrorShowing) {
        // On dismiss, the error is reset before both view models are told to navigate away and the
        // back stack is redirected to the login screen.
        ConfirmationDialog(
            stringResource(R.string.error),
            Utils.getOneIdErrorMessage(oneIdGetApiError, LocalContext.current),
            stringResource(R.string.ok),
            onDismissRequest = {
                oneIdViewModel.resetOneIdError()
                loginViewModel.navigateAway()
                oneIdViewModel.navigateAway()
                navigateToLogin(navController)
            }
        )
    }
    // Tenants fetched for the user are kept in this list.
    val tenantList = remember { mutableStateListOf<ZiaCompany>() }

    // Starts the service fetch once, then keeps collecting servicesState for as long as the screen
    // stays composed. Because collect suspends, no code placed after it in this block would run.
    // The token is read with an empty-string default, so a missing token is still passed on as a
    // string.
    LaunchedEffect(key1 = Unit) {
        oneIdViewModel.fetchUserServices(
            OneIdUtils.hostname,
            "3",
            SecuredPreferences.getString("access_token", "").toString()
        )
        oneIdViewModel.servicesState.collect {
            when (it) {
                is UIState.Success -> {
                    val services = it.data
                    // Null or empty results are ignored: tenantList stays empty and getAppIds is
                    // never called. Loading and error states fall into the empty else branch.
                    if (!services.isNullOrEmpty()) {
                        // addAll appends instead of replacing, so each Success emission adds its
                        // services to the list again.
                        tenantList.addAll(services)
                        oneIdViewModel.getAppIds(services, SecuredPreferences.getString("access_token", "").toString())
                    }
                }

                else -> {}
            }
        }
    }

    // orgDetailsData and orgDetails both read the same orgDetailsDataState flow.
    val orgDetailsData by loginViewModel.orgDetailsDataState.collectAsState()
    val isSubscriptionInfoUpdated by loginViewModel.isSubscriptionInfoUpdatedState.collectAsState()
    val orgDetails by loginViewModel.orgDetailsDataState.collectAsState()

    // Centralized Navigation Logic
    LaunchedEffect(orgDetailsData, isSubscriptionInfoUpdated, orgDetails) {
        // The effect is keyed on all three values, so it is cancelled and restarted with the
        // newest org and subscription state whenever any of them changes.
        handleSubscriptionNavigation(
            prefetchManager = koinOneIdPrefetchManager,
            orgDetailsUpdated = orgDetails,
            subscriptionInfoUpdated = isSubscriptionInfoUpdated,
            navController = navController
        )
    }

    // Collects the app id results.
    CollectAppIdState(oneIdViewModel, navController, tenantList, loginViewModel)
    // Main Screen UI
    RegisterDeviceUI(tenantList, loginViewModel, navController, oneIdViewModel, oneIdLoader)
}

/**
 * Draws the registration prompt: a logo, a success message, a Yes/No choice about remembering the
 * device, and a Next button that turns into a spinner while loaderShow is true. The click handler
 * ties the selection to setExpiryTime and picks between device registration and logout.
 */
@Composable
fun RegisterDeviceUI(
    tenantList: SnapshotStateList<ZiaCompany>,
    loginViewModel: LoginViewModel,
    navController: NavHostController,
    oneIdViewModel: OneIdViewModel,
    loaderShow: Boolean
) {
    val context = LocalContext.current
    // The options are localized strings rebuilt on every recomposition. Index 1 (No) is the
    // starting selection.
    val radioOptions = listOf(stringResource(R.string.yes), stringResource(R.string.no))
    // The selection is remembered without a key, so it survives recomposition and is held as the
    // displayed text, not as an index.
    val (selectedOption, onOptionSelected) = remember {
        mutableStateOf(radioOptions[1]) // Default selection: No
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.trafficIncidentBlue),
        contentAlignment = Alignment.TopStart

    ) {
        // The decorative vector is pinned to the bottom of the Box and stretched to the full width
        // behind the column.
        Image(
            painter = painterResource(id = R.drawable.vector),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .align(alignment = Alignment.BottomCenter),
            contentScale = ContentScale.FillWidth
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = AppDimens.defaultDimens.large2,
                    end = AppDimens.defaultDimens.large2,
                    top = AppDimens.defaultDimens.huge6,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Logo
            Image(
                painter = painterResource(id = R.drawable.logo_with_name),
                contentDescription = "",
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                contentScale = ContentScale.None
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.sliderWidth))

            //One Id Login Success Message
            Text(
                text = stringResource(R.string.login_success),
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                color = CustomColor.white,
                style = textHugeBoldHugeStyle,
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.fiftyDp))

            // Device Registration Message
            Text(
                text = stringResource(
                    R.string.remember_msg
                ),
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                color = CustomColor.white,
                style = paragraph1,
            )


            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

            RadioButtonComponent(
                radioOptions = radioOptions,
                selectedOption = selectedOption,
                onOptionSelected = onOptionSelected,
                loaderShow
            )

            // The weighted spacer takes all remaining height, which pushes the button column to
            // the bottom of the screen.
            Spacer(modifier = Modifier.weight(weight = 1f))

            //One Id Button
            Column(
                modifier = Modifier
                    .padding(bottom = AppDimens.defaultDimens.huge5),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val color = ButtonDefaults.buttonColors(
                    containerColor = CustomColor.blue,
                    disabledContainerColor = CustomColor.blueDisabled,
                    disabledContentColor = CustomColor.grayTextDisabled
                )

                // Enabled only when the selection is non-blank and no request is running. The
                // selection starts as No, so it is blank only if the string resource itself is
                // blank. The expiry is written before the token check, so it is saved on both the
                // register path and the logout path.
                Button(
                    onClick = {
                        setExpiryTime(selectedOption)

                        val authToken = SecuredPreferences.getString("access_token", "") as String

                        if (!CheckTokenExpiration.checkIfTokenExpired(authToken)) {
                            // The device contract is built from the current Context and sent with
                            // a fresh read of the access token.
                            val deviceContract = Utils.generateDeviceContract(context)
                            oneIdViewModel.registerDevice(
                                deviceContract = deviceContract,
                                SecuredPreferences.getString("access_token", "").toString()
                            )
                        } else {
                            // An expired token skips registration and ends the session through
                            // logoutUser.
                            logoutUser(oneIdViewModel, loginViewModel, navController)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(AppDimens.defaultDimens.huge2),
                    enabled = (!selectedOption.isNullOrBlank() && !loaderShow),
                    shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall),
                    colors = color,
                ) {
                    // Show either a loader or text based on `loaderShow`
                    if (loaderShow) {
                        // Show circular progress indicator
                        CircularProgressIndicator(
                            modifier = Modifier.size(AppDimens.defaultDimens.large2),
                            color = CustomColor.white,
                        )
                    } else {
                        // The grey text color mirrors the disabled state when nothing is selected.
                        Text(
                            text = stringResource(R.string.next),
                            color = if (selectedOption.isNullOrBlank()) CustomColor.grayTextDisabled else CustomColor.white,
                            style = textLargeMediumBoldStyle
                        )
                    }
                }
            }
        }
    }
}

/**
 * Saves the remember-me deadline as epoch milliseconds. The comparison uses the literal "Yes", so
 * the 30-day branch runs only when R.string.yes resolves to exactly that text, and any other value
 * gives 30 minutes. For example, from 10:00 on the 1st, Yes stores 10:00 on the 31st (Calendar
 * carries into the next month if needed), while No stores 10:30 the same day.
 */
fun setExpiryTime(selectedOption: String) {
    val calendar = Calendar.getInstance()
    if (selectedOption.equals("Yes")) {
        calendar.add(Calendar.DAY_OF_MONTH, 30)
    } else {
        calendar.add(Calendar.MINUTE, 30)
    }
    SecuredPreferences.saveValue("REMEMBER_ME_EXPIRY_KEY", calendar.timeInMillis)
}

/**
 * With exactly one tenant, that tenant is selected directly and no navigation happens here. Zero
 * tenants or two or more go to TENANT_SCREEN. Because the size is checked as 1, firstOrNull always
 * finds an element, so the empty ZiaCompany fallback is not reached.
 */
fun navigateToTenantScreen(
    tenantList: SnapshotStateList<ZiaCompany>,
    loginViewModel: LoginViewModel,
    navController: NavHostController
) {
    if (tenantList.size == 1) {
        val first = tenantList.firstOrNull()
        loginViewModel.updateSelectedTenant(first ?: ZiaCompany())
    } else {
        navController.navigate("TENANT_SCREEN")
    }
}

/**
 * Collects appIdState once per composition and passes each value to an AppIdStateCollector built
 * with the tenant list, view models and nav controller.
 */
@Composable
fun CollectAppIdState(
    oneIdViewModel: OneIdViewModel,
    navController: NavHostController,
    tenantList: SnapshotStateList<ZiaCompany>,
    loginViewModel: LoginViewModel
) {
    LaunchedEffect(key1 = Unit) {
        oneIdViewModel.appIdState.onEach {
            // onEach runs before the downstream collector, so the loader is already off when a
            // Success value reaches AppIdStateCollector. Other states leave the loader unchanged.
            if (it is UIState.Success) oneIdViewModel.setLoader(false)
        }.collect(AppIdStateCollector(tenantList, loginViewModel, navController, oneIdViewModel))
    }
}

/**
 * Lays out the options side by side, centered. The whole row is selectable, and the RadioButton
 * also handles clicks, so tapping either the button or its label selects the option. Every entry
 * point is disabled while loaderShow is true.
 */
@Composable
fun RadioButtonComponent(
    radioOptions: List<String>,
    selectedOption: String,
    onOptionSelected: (String) -> Unit,
    loaderShow: Boolean
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An option shows as selected only when its text equals selectedOption, so exactly one is
        // marked as long as the selection is one of radioOptions.
        radioOptions.forEach { option ->
            Row(
                modifier = Modifier
                    .width(AppDimens.defaultDimens.sliderWidth)
                    .selectable(
                        selected = (option == selectedOption),
                        enabled = !loaderShow,
                        onClick = { onOptionSelected(option) }
                    )
                    .padding(horizontal = AppDimens.defaultDimens.extraLarge),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                RadioButton(
                    selected = (option == selectedOption),
                    onClick = { if (!loaderShow) onOptionSelected(option) },
                    modifier = Modifier
                        .padding(AppDimens.defaultDimens.normal)
                        .clickable(enabled = !loaderShow, onClick = NoOpAction),
                    enabled = !loaderShow,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = CustomColor.white,
                        unselectedColor = CustomColor.blue
                    )
                )
                Text(
                    text = option,
                    modifier = Modifier.padding(start = AppDimens.defaultDimens.extraLarge),
                    color = CustomColor.white,
                    style = label
                )
            }
        }
    }
}

/**
 * Removes the "previous_screen" key from the saved state of both the current and the previous back
 * stack entry before navigating to LOGIN_SCREEN, with NavigateToLoginOptions configuring that
 * navigation.
 */
fun navigateToLogin(navController: NavController) {
    // After clearing states, navigate to Login
    navController.clearBackStackEntrySavedState("previous_screen")
    navController.clearPreviousBackStackEntrySavedState("previous_screen")
    navController.navigate("LOGIN_SCREEN") {
        NavigateToLoginOptions(this)
    }
}

/**
 * Ends the session while keeping the username. Both view models are notified first, then stored
 * preferences are wiped and the user is sent to SPLASH_SCREEN with LogoutNavOptions.
 */
fun logoutUser(
    oneIdViewModel: OneIdViewModel,
    loginViewModel: LoginViewModel,
    navController: NavHostController
) {
    loginViewModel.navigateAway()
    oneIdViewModel.navigateAway()
    // The username must be read before clearAllValue, because reading it afterwards would return
    // the empty default and the value would be lost.
    val username = SecuredPreferences.getString("USERNAME", "") as String
    SecuredPreferences.clearAllValue()
    SecuredPreferences.saveValue("USERNAME", username)
    navController.navigate("SPLASH_SCREEN") {
        LogoutNavOptions(this)
    }
}

/**
 * Renders the full screen with a fresh NavController, so the preview runs the same view model
 * lookups and effects as the real screen.
 */
@Preview(showBackground = true)
@Composable
fun OneIdSuccessScreenPreview() {
    val navController = rememberNavController()
    OneIdSuccessScreen(navController)
}
