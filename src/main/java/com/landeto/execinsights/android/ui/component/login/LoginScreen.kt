/*
 * Shows a sign-in screen where the user enters an email, ticks a terms checkbox and starts OneID
 * sign-in through OneIdViewModel, with the field prefilled from the username last stored in
 * SecuredPreferences. A valid press runs handleLoginClick, which stores the email, clears saved
 * "previous_screen" state on the back stack and asks the view model to check OneID. The screen
 * reacts to the outcome through three flows, each collected once in a Unit-keyed LaunchedEffect
 * and handed to handler objects that can navigate. Errors arrive two ways: inline text gated by
 * showError and chosen by getValidErrorMessage, and a dialog driven by oneIdErrorState. Analytics
 * log a screen view, add span events on checkbox and button taps, and stop the parent span on
 * dispose.
 */
package com.landeto.execinsights.android.ui.component.login

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.ConfirmationDialog
import com.landeto.execinsights.android.ui.navigation.resetSystemUiColors
import com.landeto.execinsights.android.utils.clearBackStackEntrySavedState
import com.landeto.execinsights.android.utils.clearPreviousBackStackEntrySavedState
import com.landeto.execinsights.android.utils.isValidEmail
import com.landeto.execinsights.android.utils.textHugeBoldHugeStyle
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.clickableTextStyle
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.data.response.RegistrationResponse
import com.landeto.execinsights.error.DataError
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.UIState
import com.landeto.mob.oneid.utils.OneIdUtils
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel

/**
 * Composable function displaying the login screen.
 *
 * @param navController The navigation controller.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LoginScreen(navController: NavHostController) {
    val loginViewModel: LoginViewModel = koinViewModel()
    val oneIdViewModel: OneIdViewModel = koinViewModel()
    // The same "USERNAME" key is written by handleLoginClick, so a previously used email prefills
    // the field. The value is read on every recomposition, but rememberSaveable uses it only as
    // the initial value, so the user's edits and restored state win.
    val savedEmail: String = SecuredPreferences.getString("USERNAME", "") as String
    var emailField by rememberSaveable { mutableStateOf(savedEmail) }
    val registrationState by loginViewModel.registrationStatusState.collectAsState()
    val oneIdError by oneIdViewModel.oneIdErrorState.collectAsState()
    val oneIdErrorMessage by oneIdViewModel.oneIdErrorMessageState.collectAsState()
    // Plain remember is not restored after activity recreation, unlike emailField and showError.
    // The terms box therefore starts unchecked again and the login button is disabled until it is
    // re-ticked.
    var isTncChecked by remember {
        mutableStateOf(false)
    }
    val focusManager = LocalFocusManager.current
    // Only the login button's click result sets this flag, and every keystroke clears it. Inline
    // error text therefore appears after a press, not while the user is typing.
    var showError by rememberSaveable {
        mutableStateOf(false)
    }

    // Because it is keyed on Unit, the screen view is recorded once each time LoginScreen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        loginViewModel.collectAnalyticsForScreenView("Login Screen")
    }

    // Keyed on Unit, so onDispose runs once, when the screen leaves composition. That is when the
    // open parent span is closed.
    DisposableEffect(Unit) {
        onDispose {
            loginViewModel.apply {
                stopParentSpan()
            }
        }
    }

    // Kept as a composable lambda so it can be passed as the TextField's trailingIcon. Tapping it
    // empties the field, which also removes the icon, because trailingIcon is supplied only for a
    // non-blank value.
    val clearIcon = @Composable {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = "",
            modifier = Modifier.clickable {
                emailField = ""
            },
        )
    }

    // The dialog stays composed for as long as oneIdErrorState emits true. Its message is mapped
    // from oneIdErrorMessageState through Utils, and dismissing it delegates to navigateAway.
    if (oneIdError) {
        ConfirmationDialog(
            title = stringResource(id = R.string.error),
            message = Utils.getOneIdErrorMessage(oneIdErrorMessage, LocalContext.current),
            buttonText = stringResource(id = R.string.ok),
            onDismissRequest = oneIdViewModel::navigateAway,
        )
    }

    // Each of these three collectors launches its own Unit-keyed LaunchedEffect. Collection starts
    // once per entry into composition and is cancelled when the screen leaves.
    CollectOneIdState(oneIdViewModel, loginViewModel, navController)

    CollectOpenIdConfigState(oneIdViewModel)

    CollectWebUrlConfigState(oneIdViewModel, navController)

    val systemUiController = rememberSystemUiController()

    // Runs on every recomposition of LoginScreen, re-applying the coolBlack system bar colours for
    // this screen.
    resetSystemUiColors(systemUiController, CustomColor.coolBlack, false)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(CustomColor.darkNavyBLue, CustomColor.blueBlack),
                ),
            ),
    ) {
        // Drawn before the Column inside the Box, so this bottom-aligned artwork sits behind the
        // form content.
        Image(
            painter = painterResource(id = R.drawable.vector),
            null,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            contentScale = ContentScale.FillWidth,
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = AppDimens.defaultDimens.extraLarge,
                    top = AppDimens.defaultDimens.huge6,
                    end = AppDimens.defaultDimens.extraLarge,
                ),
        ) {
            Image(
                painter = painterResource(id = R.drawable.logo_with_name),
                null,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                contentScale = ContentScale.None,
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.sliderWidth))
            Text(
                text = stringResource(id = R.string.login),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = CustomColor.white,
                style = textHugeBoldHugeStyle,
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
            Text(
                text = stringResource(id = R.string.verification_code_message),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = CustomColor.white,
                style = label,
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge))
            // isError reflects isValidEmail live while the user types, whereas the worded message
            // waits for a button press. A rejected address is therefore outlined as an error
            // immediately but explained only after the user taps login.
            TextField(
                value = emailField,
                onValueChange = {
                    showError = false
                    emailField = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.huge4),
                placeholder = { Text(text = "Email") },
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done,
                ),
                trailingIcon = if (emailField.isNotBlank()) {
                    clearIcon
                } else {
                    null
                },
                shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall),
                isError = emailField.isValidEmail().not(),
                singleLine = true,
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Every toggle adds a span event whose name ends in the new boolean. For example,
                // ticking the box appends "true" to the event text, giving "Event-Login terms
                // check eventtrue".
                Checkbox(
                    checked = isTncChecked,
                    onCheckedChange = {
                        isTncChecked = it
                        loginViewModel.addEventToParentSpan(
                            "Event-Login terms check event" + isTncChecked,
                        )
                    },
                    modifier = Modifier
                        .weight(0.25f)
                        .width(AppDimens.defaultDimens.extraLarge)
                        .height(AppDimens.defaultDimens.xxLarge),
                    colors = CheckboxDefaults.colors(
                        checkedColor = CustomColor.blue,
                        uncheckedColor = CustomColor.white,
                    ),
                )
                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))
                // The 0.25 and 5 weights divide the row's width left over after the checkbox
                // spacer, so the links get most of it. FlowRow wraps the label and link pieces
                // onto new lines when they do not fit.
                FlowRow(modifier = Modifier.weight(5f)) {
                    // Uri.encode percent-encodes characters such as ':' and '/'. The whole address
                    // therefore travels as one path segment of the WEB_VIEW_SCREEN route instead
                    // of being split into several.
                    val eusaTermsUrl = Uri.encode("https://www.vendor.example/legal/overview")
                    val privacyUrl = Uri.encode("https://www.vendor.example/privacy/overview")

                    Text(
                        text = stringResource(id = R.string.eula_title),
                        color = CustomColor.white,
                        style = label,
                    )
                    // This link and the next two are separate text pieces that all open the same
                    // encoded terms address. Because they are separate, FlowRow can wrap between
                    // them.
                    ClickableText(
                        text = AnnotatedString(stringResource(id = R.string.eusa_link_one)),
                        style = clickableTextStyle,
                        onClick = {
                            navController.navigate(
                                """WEB_VIEW_SCREEN/{$eusaTermsUrl}""",
                            )
                        },
                    )
                    ClickableText(
                        text = AnnotatedString(stringResource(id = R.string.eusa_link_two)),
                        style = clickableTextStyle,
                        onClick = {
                            navController.navigate(
                                """WEB_VIEW_SCREEN/{$eusaTermsUrl}""",
                            )
                        },
                    )
                    ClickableText(
                        text = AnnotatedString(stringResource(id = R.string.eusa_link_three)),
                        style = clickableTextStyle,
                        onClick = {
                            navController.navigate(
                                """WEB_VIEW_SCREEN/{$eusaTermsUrl}""",
                            )
                        },
                    )
                    Text(
                        text = stringResource(id = R.string.and_text),
                        color = CustomColor.white,
                        style = label,
                    )
                    // The privacy link uses its own encoded address, routed the same way as the
                    // terms links.
                    ClickableText(
                        text = AnnotatedString(stringResource(id = R.string.privacy_link)),
                        style = clickableTextStyle,
                        onClick = {
                            navController.navigate(
                                """WEB_VIEW_SCREEN/{$privacyUrl}""",
                            )
                        },
                    )
                }
            }

            // Shown only after a login press has set showError. getValidErrorMessage returns null
            // when there is nothing to report, and then no text is added.
            if (showError) {
                getValidErrorMessage(registrationState, emailField)?.let { AuthErrorTextView(it) }
            }
            // The weighted spacer takes all remaining vertical space, which pushes the button and
            // footer to the bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .padding(bottom = AppDimens.defaultDimens.huge5),
            ) {
                // The click result overwrites showError, so a valid press hides any earlier
                // message and an invalid one shows it. The span event is logged either way,
                // because it runs after handleLoginClick regardless of its result.
                Button(
                    onClick = {
                        showError = handleLoginClick(oneIdViewModel, navController, emailField, focusManager)
                        loginViewModel.addEventToParentSpan("Event-Login button click")
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(AppDimens.defaultDimens.huge2),
                    enabled = emailField.isNotBlank() && isTncChecked,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = CustomColor.blue,
                        disabledContainerColor = CustomColor.blueDisabled,
                        disabledContentColor = CustomColor.grayTextDisabled,
                    ),
                ) {
                    ShowButtonText(oneIdViewModel, emailField, isTncChecked)
                }
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = stringResource(id = R.string.learn_more_about),
                        color = CustomColor.white,
                        style = label,
                    )
                    // Encoded for the same reason as the terms addresses, so the address fits one
                    // route segment.
                    val encodedUrl = Uri.encode("https://www.vendor.example/cio-insights/executive-insights-app")
                    ClickableText(
                        text = AnnotatedString(stringResource(id = R.string.executive_insights)),
                        style = clickableTextStyle,
                        onClick = {
                            navController.navigate(
                                """WEB_VIEW_SCREEN/{$encodedUrl}""",
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * Shows the text on the login button or a progress indicator if loading.
 *
 * @param oneIdViewModel The OneIDViewModel instance.
 * @param emailField The email entered by the user.
 * @param isTncChecked Whether the Terms and Conditions checkbox is checked.
 */
@Composable
fun ShowButtonText(oneIdViewModel: OneIdViewModel, emailField: String, isTncChecked: Boolean) {
    // While loaderLoginState holds true, a spinner replaces the label inside the button.
    if (oneIdViewModel.loaderLoginState.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(AppDimens.defaultDimens.large2),
            color = CustomColor.white,
        )
    } else {
        Text(
            text = stringResource(id = R.string.login),
            color = if (emailField.isNotBlank() && isTncChecked) {
                CustomColor.white
            } else {
                CustomColor.grayTextDisabled
            },
            style = textLargeMediumBoldStyle,
        )
    }
}

/**
 * Handles the login button click event.
 *
 * @param oneIdViewModel The OneIDViewModel instance.
 * @param navController The navigation controller.
 * @param emailField The email entered by the user.
 * @param focusManager The focus manager.
 * @return Whether an error should be shown because the input is invalid.
 */
private fun handleLoginClick(
    oneIdViewModel: OneIdViewModel,
    navController: NavHostController,
    emailField: String,
    focusManager: FocusManager,
): Boolean {
    // Every side effect runs only for an email that isValidEmail accepts. The loader is shown
    // first, then the email is persisted under the key the screen reads for its prefill. Saved
    // "previous_screen" values are cleared on both the current and previous back-stack entries,
    // and OneIdUtils.username is set before the OneID check starts. The function returns false so
    // showError is cleared, while an invalid email returns true and shows the message.
    return if (emailField.isValidEmail()) {
        oneIdViewModel.showLoginLoader()
        SecuredPreferences.saveValue("USERNAME", emailField)
        navController.clearBackStackEntrySavedState("previous_screen")
        navController.clearPreviousBackStackEntrySavedState("previous_screen")
        OneIdUtils.username = emailField
        oneIdViewModel.checkIfOneIDEnabled(emailField)
        // Clearing focus after a valid submission hides the keyboard while sign-in proceeds.
        focusManager.clearFocus()
        false
    } else {
        true
    }
}

/**
 * Collects and handles the OneID state.
 *
 * @param oneIdViewModel The OneIDViewModel instance.
 * @param loginViewModel The LoginViewModel instance.
 * @param navController The navigation controller.
 */
@Composable
private fun CollectOneIdState(oneIdViewModel: OneIdViewModel, loginViewModel: LoginViewModel, navController: NavHostController) {
    // Uses collect with a collector object, so each emission is handled fully and in order before
    // the next. The other two collectors use collectLatest, which cancels a handler still running
    // when a newer value arrives.
    LaunchedEffect(Unit) {
        oneIdViewModel.oneIdEnabledState.collect(OneIdStateCollector(oneIdViewModel, navController, loginViewModel))
    }
}

/**
 * Collects and handles the OpenID configuration state.
 *
 * @param oneIdViewModel The OneIDViewModel instance.
 */
@Composable
private fun CollectOpenIdConfigState(oneIdViewModel: OneIdViewModel) {
    LaunchedEffect(Unit) {
        // A new OpenIdConfigStateHandler is built for each emitted value, so no handler state
        // carries over between emissions.
        oneIdViewModel.isOpenIdConfiguredState.collectLatest { isOpenIdConfigured ->
            OpenIdConfigStateHandler(oneIdViewModel).handle(isOpenIdConfigured)
        }
    }
}

/**
 * Collects and handles the web URL configuration state.
 *
 * @param oneIdViewModel The OneIDViewModel instance.
 * @param navController The navigation controller.
 */
@Composable
private fun CollectWebUrlConfigState(oneIdViewModel: OneIdViewModel, navController: NavController) {
    LaunchedEffect(Unit) {
        // As above, a fresh WebUrlConfigStateHandler is created per emitted URL, and it is given
        // navController so it can leave this screen.
        oneIdViewModel.webUrlState.collectLatest { webUrl ->
            WebUrlConfigStateHandler(navController, oneIdViewModel).handle(webUrl)
        }
    }
}

/**
 * Function to get the valid error message based on the registration state and email field.
 *
 * @param state The registration UI state.
 * @param emailField The email entered by the user.
 * @return The error message string, or null if there is none.
 */
@Composable
private fun getValidErrorMessage(state: UIState<RegistrationResponse?>, emailField: String): String? {
    // Conditions are checked in order, so a format problem takes priority over a server error. For
    // example, a non-empty invalid email gives the "valid email" message even when state is Error,
    // whereas an empty field skips the format branch and falls through to the state check.
    return when {
        !emailField.isValidEmail() && emailField.isNotEmpty() ->
            stringResource(id = R.string.please_enter_valid_email)

        state is UIState.Error -> {
            // A NO_INTERNET error maps to the connectivity message, and any other DataError maps
            // to the generic login error. Non-Error states reach the else branch and yield null.
            if (state.error == DataError.Network.NO_INTERNET) {
                stringResource(id = R.string.no_internet_connection_make_sure_wifi_or_cellular_data_is_turned_on_then_try_again)
            } else {
                stringResource(id = R.string.login_error)
            }
        }

        else -> null
    }
}

/**
 * Composable function for the login screen preview.
 */
@Preview(name = "LoginScreen_Preview")
@Composable
fun LoginScreenPreview() {
    // The preview supplies its own NavHostController. The view models are still resolved with
    // koinViewModel, as in the real screen.
    LoginScreen(rememberNavController())
}
