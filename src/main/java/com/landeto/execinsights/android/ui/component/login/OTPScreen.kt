/*
 * Drives the one-time-code step of sign-in: six single-character boxes collect the code, a resend
 * link counts down 60 seconds, and Next sends the joined code with a fresh device id to
 * LoginViewModel.authenticate. OTPScreen owns the entered digits, the error flag and the button
 * flags, and wires them into the child composables through callbacks. Results come back as UIState
 * flows. handleAuthenticationStatus routes each authentication result to tenant selection, and
 * handleSubscriptionNavigation routes org-details and subscription updates to onboarding, data
 * gathering or the tenant screen. A "previous_screen" value in back-stack saved state is written
 * on Back, cleared on Next and read by handleAuthenticationStatus.
 */
package com.landeto.execinsights.android.ui.component.login

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.os.Build
import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.landeto.execinsights.android.ApplicationTheme
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.ui.component.common.CommonNetworkError
import com.landeto.execinsights.android.ui.navigation.resetSystemUiColors
import com.landeto.execinsights.android.utils.clearBackStackEntrySavedState
import com.landeto.execinsights.android.utils.clearPreviousBackStackEntrySavedState
import com.landeto.execinsights.android.utils.clickableTextStyle
import com.landeto.execinsights.android.utils.getBackStackEntrySavedState
import com.landeto.execinsights.android.utils.getCurrentStackEntry
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.setPreviousBackStackEntrySavedState
import com.landeto.execinsights.android.utils.textHugeBoldHugeStyle
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.data.response.AuthenticationResponse
import com.landeto.execinsights.data.response.OrgDetailsResponse
import com.landeto.execinsights.data.response.RegistrationResponse
import com.landeto.execinsights.data.response.ZiaCompany
import com.landeto.execinsights.prefetch.PrefetchManager
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.UIState
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Owns all mutable state of the step and turns child callbacks into view-model calls and
 * navigation; the child composables only report events upward.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OTPScreen(navController: NavHostController) {
    // One slot per box, written by index from OTPControlUI and joined in order on Next; the array
    // is changed in place, so enabled is recomputed in the same callback that writes it.
    var otpText by remember { mutableStateOf(Array(6) { "" }) }
    // True only when all six slots hold digits, e.g. ["1","2","3","4","5",""] gives false and the
    // Next button stays disabled.
    var enabled by remember { mutableStateOf(false) }
    // Starts false and follows the resend countdown: onTimerFinished(true) sets it when the 60
    // seconds run out, and a resend click sets it back to false; it gates the Back button and
    // system back.
    var isBackEnable by remember { mutableStateOf(false) }
    val loginViewModel = koinViewModel<LoginViewModel>()
    val oneIDViewModel = koinViewModel<OneIdViewModel>()
    val authenticationResponseState by loginViewModel.authenticationStatusState.collectAsState()
    val registrationResponseState by loginViewModel.registrationStatusState.collectAsState()
    val currentBackStackEntry = navController.currentBackStackEntryAsState()
    // Read from the current back-stack entry's "email" argument; when it is null the resend
    // callback does nothing.
    val email = currentBackStackEntry.value?.arguments?.getString("email")
    // One requester per box, handed to OTPControlUI so each box can name its next and previous
    // neighbour.
    val focusRequesters = List(6) { FocusRequester() }
    // Set when Next is pressed before registration succeeded; cleared by any box edit, by resend
    // and by the Back button.
    var showError by rememberSaveable { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    // Passed to ResendCodeClickableText as a second condition for clicking, next to its own timer
    // flag; set to false when Next is pressed.
    var resendEnable by rememberSaveable { mutableStateOf(false) }
    val prefetchManager: PrefetchManager = koinInject()
    LaunchedEffect(Unit) {
        loginViewModel.collectAnalyticsForScreenView("OTP Screen")
    }

    // The parent span opens once when the screen enters composition, and the onDispose below
    // closes it when the screen leaves, so the span brackets the screen's lifetime.
    LaunchedEffect(Unit) {
        loginViewModel.startParentSpan("Login View Model")
    }
    DisposableEffect(Unit) {
        onDispose {
            loginViewModel.stopParentSpan()
        }
    }
    // Always enabled, so system back is intercepted even while leaving is blocked: navigateAway
    // always runs, but the pop happens only under handleBackNavigation's conditions.
    BackHandler(true) {
        oneIDViewModel.navigateAway()
        handleBackNavigation(isBackEnable, authenticationResponseState, navController)
    }
    val orgDetailsDataState by loginViewModel.orgDetailsDataState.collectAsState()
    val isSubscriptionInfoUpdated by loginViewModel.isSubscriptionInfoUpdatedState.collectAsState()
    // Collects the same flow as orgDetailsDataState; both are used as effect keys below.
    val orgDetailsUpdated by loginViewModel.orgDetailsDataState.collectAsState()

    // Runs for the whole time the screen is composed and passes each authentication value it
    // collects to handleAuthenticationStatus.
    LaunchedEffect(Unit) {
        loginViewModel.authenticationStatusState.collect { authenticationStatus ->
            handleAuthenticationStatus(authenticationStatus, navController, loginViewModel)
        }
    }

    // Restarts whenever org details or the subscription flag change; skipped entirely while the
    // stored IS_ZS_LOGIN_KEY flag is true.
    LaunchedEffect(orgDetailsDataState, isSubscriptionInfoUpdated, orgDetailsUpdated) {
        if (!SecuredPreferences.getBoolean("IS_ZS_LOGIN_KEY", false)) {
            handleSubscriptionNavigation(prefetchManager, orgDetailsUpdated, isSubscriptionInfoUpdated, navController)
        }
    }

    val uiController = rememberSystemUiController()
    // Runs on every recomposition, applying coolBlack to the system bars again each time.
    resetSystemUiColors(uiController, CustomColor.coolBlack, false)

    val gradientColors = listOf(CustomColor.darkNavyBLue, CustomColor.blueBlack)

    val brush = Brush.horizontalGradient(gradientColors)

    Box(
        modifier = Modifier.fillMaxSize().background(brush),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first in the Box, so it sits behind the column and stays pinned to the bottom
        // edge.
        Image(
            painter = painterResource(id = R.drawable.vector),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            contentScale = ContentScale.FillWidth
        )
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(
                    start = AppDimens.defaultDimens.extraLarge,
                    top = AppDimens.defaultDimens.huge6,
                    end = AppDimens.defaultDimens.extraLarge
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            OtpScreenHeaderUI()
            HandleRegistrationResponse(modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                resendEnable, registrationResponseState,onTimerFinished = { isBackEnable = it }, {
                // Resend only acts when an email is known; it re-registers that email and then
                // clears the code, the error, Next and focus so every box starts empty.
                email?.let {
                    loginViewModel.also { viewModel ->
                        viewModel.navigateAway()
                        viewModel.registerUser(email)
                        otpText.fill("")
                        showError = false
                        enabled = false
                        focusManager.clearFocus(true)
                    }
                }
            }, {
                // Dismissing the registration error leaves the screen.
                oneIDViewModel.navigateAway()
                navController.popBackStack()
            })
            // Each box edit clears the error, stores the value and recomputes enabled;
            // isDigitsOnly keeps Next disabled for non-digit characters that OtpChar itself
            // accepts.
            OTPControlUI(otpText = otpText, focusRequesters = focusRequesters, onValueChange = { index, value ->
                showError = false
                otpText[index] = value
                enabled = otpText.all { it.isNotEmpty() && TextUtils.isDigitsOnly(it) }
            })
            DisplayOtpError(authenticationResponseState, showError)
            // Weighted spacer pushes the action buttons to the bottom of the column.
            Spacer(
                Modifier.weight(1f)
            )
            OtpActionButtons(enabled, isBackEnable, authenticationResponseState,orgDetailsDataState, {
                // Authentication is only attempted after registration succeeded; otherwise the
                // press only shows the error text.
                if (registrationResponseState is UIState.Success) {
                    // Clears "previous_screen" on both the current and the previous entry, so
                    // handleAuthenticationStatus does not find a "TENANT_SCREEN" value left from
                    // earlier navigation.
                    navController.clearBackStackEntrySavedState("previous_screen")
                    navController.clearPreviousBackStackEntrySavedState("previous_screen")
                    resendEnable = false
                    val otpCode = otpText.joinToString("")
                    // A new random id is made on every press, so each attempt reports a different
                    // device id with the same model name.
                    val deviceId = UUID.randomUUID().toString()
                    val deviceName = Build.MODEL
                    loginViewModel.authenticate(otpCode, deviceId, deviceName)
                } else {
                    showError = true
                }
            }, {
                oneIDViewModel.navigateAway()
                showError = false
                // Stores the current entry in the previous entry's saved state under
                // "previous_screen" before popping, the same step handleBackNavigation takes.
                navController.setPreviousBackStackEntrySavedState("previous_screen", navController.getCurrentStackEntry())
                navController.popBackStack()
            })
        }
    }
}

/**
 * Renders the whole screen in night and day modes with a fresh NavController.
 */
@Composable
@Preview(name = "OTP - NIGHT MODE", showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Preview(name = "OTP - DAY", showBackground = true, uiMode = UI_MODE_NIGHT_NO)
private fun OtpScreenPreview() {
    ApplicationTheme {
        OTPScreen(navController = rememberNavController())
    }
}

/**
 * Shows the resend countdown only after registration succeeded, and a network error dialog on
 * failure whose dismiss calls onDismiss; loading or idle shows nothing. The spacer is added in
 * every case, so the boxes below keep their place.
 */
@Composable
private fun HandleRegistrationResponse(
    modifier: Modifier,
    resendEnable: Boolean,
    registrationResponseState: UIState<RegistrationResponse?>,
    onTimerFinished: (Boolean) -> Unit = { _ -> },
    onResendCodeClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    when (registrationResponseState) {
        is UIState.Success -> {
            ResendCodeClickableText(
                modifier = modifier,
                isResendEnable = resendEnable,
                onTimerFinished = { onTimerFinished.invoke(it) },
                onResendCodeClick = {
                    onResendCodeClick.invoke()
                },
            )
        }

        is UIState.Error -> {
            CommonNetworkError(
                error = registrationResponseState.error,
                onDismiss = { onDismiss.invoke() },
            )
        }

        else -> Unit
    }
    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge))
}

/**
 * Shows the OTP error text when authentication failed or when Next was pressed before registration
 * succeeded.
 */
@Composable
private fun DisplayOtpError(authenticationStatus: UIState<AuthenticationResponse?>, showError: Boolean) {
    if (authenticationStatus is UIState.Error || showError == true) {
        AuthErrorTextView(stringResource(R.string.otp_error))
    }
}

/**
 * Shows the logo centred in a wrap-height column inside the app theme.
 */
@Composable
private fun ZeroTrustPreview() {
    ApplicationTheme {
        Column(
            modifier = Modifier.wrapContentHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.landeto_logo),
                contentDescription = null,
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                contentScale = ContentScale.None,
            )
        }
    }
}

/**
 * Leaves the screen only when the resend countdown has finished and authentication is not in
 * progress; otherwise back does nothing here.
 */
private fun handleBackNavigation(
    isBackEnable: Boolean,
    authenticationResponseState: UIState<*>,
    navController: NavHostController
) {
    if (isBackEnable && authenticationResponseState !is UIState.Loading) {
        navController.setPreviousBackStackEntrySavedState("previous_screen", navController.getCurrentStackEntry())
        navController.popBackStack()
    }
}

/**
 * Acts only on a successful authentication whose "previous_screen" value is not "TENANT_SCREEN".
 * It merges the ZIA and ZPA company lists. With exactly one company, that tenant is selected
 * directly; with zero or two or more, the user is sent to the tenant screen. Example: 1 ZIA + 0
 * ZPA selects it; 1 + 1 or 0 + 0 navigates.
 */
internal fun handleAuthenticationStatus(
    authenticationStatus: UIState<AuthenticationResponse?>,
    navController: NavHostController,
    loginViewModel: LoginViewModel
) {
    // The saved value is compared with the route string, so a stale "TENANT_SCREEN" value
    // suppresses all routing below.
    val savedState = navController.getBackStackEntrySavedState("previous_screen")
    if (authenticationStatus is UIState.Success && savedState != "TENANT_SCREEN") {
        authenticationStatus.data?.let { authResponse ->
            val companies = authResponse.ziaCompanies + authResponse.zpaCompanies
            if (companies.size == 1) {
                loginViewModel.updateSelectedTenant(companies.firstOrNull() ?: ZiaCompany())
            } else {
                navController.navigate("TENANT_SCREEN")
            }
        }
    }
}

/**
 * Routes once the subscription flag is set and org details succeeded: onboarding when
 * onboardingStatus is true, otherwise the data-gathering route. An org-details error goes to the
 * tenant screen; loading or idle states do nothing.
 */
fun handleSubscriptionNavigation(
    prefetchManager: PrefetchManager,
    orgDetailsUpdated: UIState<OrgDetailsResponse?>,
    subscriptionInfoUpdated: Boolean,
    navController: NavHostController
) {
    if (subscriptionInfoUpdated && orgDetailsUpdated is UIState.Success) {
        val orgDetails = orgDetailsUpdated.data
        // A null data object or a null or false onboardingStatus all take the data-gathering
        // branch; only true triggers the prefetch.
        val route = if (orgDetails?.onboardingStatus == true) {
            prefetchManager.prefetch()
            "ONBOARDING_SCREEN"
        } else {
            "GATHERING_DATA_SCREEN/true"
        }
        // popUpTo(0) with inclusive asks the navigator to pop up to destination id 0, including
        // it, before pushing the chosen route.
        navController.navigate(route) {
            popUpTo(0) { inclusive = true }
        }
    } else if (orgDetailsUpdated is UIState.Error) {
        // Unlike the success branch, this push leaves the back stack in place.
        navController.navigate("TENANT_SCREEN")
    }
}

/**
 * Static header with the logo, the confirmation title and the instruction text, centred within the
 * full width.
 */
@Composable
fun OtpScreenHeaderUI() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
        ) {
            Image(
                painter = painterResource(id = R.drawable.logo_with_name),
                contentDescription = null,
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                contentScale = ContentScale.None,
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.sliderWidth))
            Text(
                text = stringResource(R.string.otp_confirmation),
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                color = CustomColor.white,
                style = textHugeBoldHugeStyle
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
            Text(
                text = stringResource(R.string.otp_code_message),
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                color = CustomColor.white,
                textAlign = TextAlign.Center,
                style = label
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        }
    }
}

/**
 * Lays out Next and Back. Next shows a spinner while authentication or org details are loading,
 * and its label otherwise. Back is enabled only after the countdown and while authentication is
 * not loading.
 */
@Composable
fun OtpActionButtons(
    enabled: Boolean,
    isBackEnable: Boolean,
    authenticationResponseState: UIState<AuthenticationResponse?>,
    subscriptionStatusState: UIState<OrgDetailsResponse?>,
    nextClick: () -> Unit,
    backClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = AppDimens.defaultDimens.huge2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Stays clickable during loading as long as enabled is true, because only the content
        // switches to the spinner.
        Button(
            onClick = { nextClick.invoke() },
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge2),
            enabled = enabled,
            shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall),
            colors = ButtonDefaults.buttonColors(
                containerColor = CustomColor.blue,
                disabledContainerColor = CustomColor.blueDisabled,
                disabledContentColor = CustomColor.grayTextDisabled
            ),
        ) {
            if (authenticationResponseState is UIState.Loading ||
                subscriptionStatusState is UIState.Loading
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(AppDimens.defaultDimens.large2), color = CustomColor.white
                )
            } else {
                Text(
                    text = stringResource(R.string.next),
                    color = if (enabled) CustomColor.white else CustomColor.grayTextDisabled,
                    style = textLargeMediumBoldStyle
                )
            }
        }

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

        Button(
            onClick = { backClick.invoke() },
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge2),
            enabled = isBackEnable && authenticationResponseState !is UIState.Loading,
            shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall),
            colors = ButtonDefaults.buttonColors(
                containerColor = CustomColor.white,
                disabledContainerColor = CustomColor.grayDisabled
            )
        ) {
            Text(
                text = stringResource(R.string.back),
                modifier = Modifier.wrapContentSize(),
                color = if (isBackEnable) CustomColor.blue else CustomColor.grayTextDisabled,
                style = textLargeMediumBoldStyle
            )
        }
    }
}

/**
 * Lays out six OtpChar boxes in a row and sets keyboard focus order among them. Focus does not
 * wrap: the last box's next and the first box's previous point to the box itself.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OTPControlUI(
    otpText: Array<String>,
    focusRequesters: List<FocusRequester>,
    onValueChange: (index: Int, value: String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The count is fixed at 6, so otpText and focusRequesters must each hold at least six
        // entries.
        for (index in 0 until 6) {
            val modifier = Modifier
                .align(alignment = Alignment.CenterVertically)
                .focusRequester(focusRequesters[index])
                .focusProperties {
                    next = if (index == 5) {
                        focusRequesters[index]
                    } else {
                        // For index 0 to 4 this is simply index + 1, since the modulo never wraps
                        // below index 5.
                        focusRequesters[(index + 1) % focusRequesters.size]
                    }
                    previous = if (index == 0) {
                        focusRequesters[index]
                    } else {
                        // (index + 5) % 6 equals index - 1 for index 1 to 5, e.g. index 3 gives 8
                        // % 6 = 2.
                        focusRequesters[(index + 5) % 6]
                    }
                }
            OtpChar(
                modifier = modifier,
                otpText = otpText[index],
                onValueChange = { onValueChange(index, it) })
        }
    }
}


/**
 * Counts down from 60 with a java.util.Timer ticking every 1000 ms from a 0 ms delay. Once the
 * count is spent, the text switches to the resend label, becomes clickable if isResendEnable is
 * also true, and onTimerFinished(true) is called. A click calls onResendCodeClick, resets the
 * count to 60 and reports false.
 */
@Composable
fun ResendCodeClickableText(
    modifier: Modifier,
    isResendEnable: Boolean,
    onTimerFinished: (Boolean) -> Unit = { _ -> },
    onResendCodeClick: () -> Unit,
) {
    // Kept with remember, so the count survives recomposition but restarts at 60 whenever the
    // composable re-enters composition.
    val timeRemaining = remember { mutableLongStateOf(60L) }
    val resendEnabled = remember { mutableStateOf(false) }
    val text = if (resendEnabled.value) {
        stringResource(id = R.string.resend_otp)
    } else {
        stringResource(id = R.string.resend_in_seconds, timeRemaining.longValue)
    }
    // Keyed on Unit, so the timer is scheduled once per entry into composition and not again after
    // a click.
    DisposableEffect(key1 = Unit, effect = {
        val timer = Timer()
        timer.schedule(
            object : TimerTask() {
                override fun run() {
                    // The run at 0 s takes 60 to 59, and the count reaches 0 at about 59 s; the
                    // tick at about 60 s finds 0 and takes the else branch.
                    if (timeRemaining.longValue > 0) {
                        timeRemaining.longValue--
                    } else {
                        // Cancelling from inside run lets the current run finish and stops all
                        // later ones.
                        timer.cancel()
                        resendEnabled.value = true
                        // Called on the Timer's own thread, not the main thread.
                        onTimerFinished(true)
                    }
                }
            },
            0,
            1000
        )
        onDispose {
            // Stops the ticks when the text leaves composition.
            timer.cancel()
        }
    })

    Text(
        text = text,
        modifier = modifier.clickable(enabled = resendEnabled.value && isResendEnable) {
            onResendCodeClick.invoke()
            timeRemaining.longValue = 60L
            resendEnabled.value = false
            onTimerFinished(false)
        },
        style = clickableTextStyle
    )
}

/**
 * Edits one code character. The local text is re-seeded whenever the parent's value for this slot
 * changes. Focus moves forward once text is non-empty, and moves back after Backspace once the box
 * is empty.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OtpChar(
    modifier: Modifier = Modifier,
    otpText: String,
    onValueChange: (String) -> Unit
) {
    // Matches any string with no tab character; the length check in onValueChange limits input to
    // one character.
    val regex = remember { Regex("^[^\\t]*$") }
    // Keyed on otpText, so clearing the parent's slot, as resend does, resets this box.
    var text by remember(otpText) { mutableStateOf(otpText) }
    var moveFocusBack by remember { mutableStateOf(false) }
    val focusManager: FocusManager = LocalFocusManager.current

    // Also runs on first composition, so a box that starts non-empty moves focus forward at once.
    LaunchedEffect(text, moveFocusBack) {
        // Any non-empty value moves focus forward, so typing "7" into box 2 jumps to box 3.
        if (text.isNotEmpty()) {
            focusManager.moveFocus(FocusDirection.Next)
        } else if (text.isEmpty() && moveFocusBack) {
            focusManager.moveFocus(FocusDirection.Previous)
            // Reset so the next Backspace changes the key again and restarts the effect.
            moveFocusBack = false
        }
    }

    OutlinedTextField(
        value = text,
        onValueChange = { value ->
            if (value.length <= 1 && (value.isEmpty() || regex.matches(value))) {
                text = value
                onValueChange(value)
            } else if (value.take(1) == text) {
                focusManager.moveFocus(FocusDirection.Next)
            }
        },
        modifier = modifier
            .width(AppDimens.defaultDimens.huge2)
            .height(AppDimens.defaultDimens.huge3)
            .clip(RoundedCornerShape(AppDimens.defaultDimens.small))
            .background(CustomColor.white)
            .onKeyEvent { keyEvent ->
                when (keyEvent.key) {
                    Key.Tab -> {
                        // Tab moves to the next box along the order set by OTPControlUI's
                        // focusProperties.
                        focusManager.moveFocus(FocusDirection.Next)
                        true
                    }

                    Key.Backspace -> {
                        // Only flags the intent; the LaunchedEffect above does the move once the
                        // text is empty.
                        moveFocusBack = true
                        true
                    }

                    else -> false
                }
            },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done
        ),
        maxLines = 1,
        textStyle = TextStyle(
            color = Color.Unspecified,
            fontSize = TextSize.normal,
            fontWeight = FontWeight.Bold,
            fontFamily = FontType.interRegular,
            textAlign = TextAlign.Center,
            lineHeight = TextSize.xxLarge
        )
    )
}
