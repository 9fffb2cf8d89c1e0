/*
 * Shows a modal error dialog for a failed request: the incoming RootError is matched against known
 * login and network errors to pick a localized message, and the dialog reports its dismissal back
 * through onDismiss.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.error.DataError
import com.landeto.execinsights.error.RootError

@Composable
fun CommonNetworkError(
    error: RootError,
    onDismiss: () -> Unit
) {
    // Both values are remembered across recompositions, but each is reassigned below on every
    // composition, so they are rebuilt from the current error each time.
    var message by remember {
        mutableStateOf("")
    }
    var showErrorDialog by remember { mutableStateOf(false) }

    // Assigned on each composition, so the dialog is shown whenever this function is composed.
    showErrorDialog = true
    // Branches are checked in order by equality against DataError constants and the first match
    // wins; any error not listed, including other RootError types, falls to the generic
    // unexpected-error text.
    message = when {
        error == DataError.Login.AUTH_FAILED ||
                error == DataError.Login.LOGIN_FAILED -> {
            stringResource(R.string.email_address_is_not_valid_contact_support_if_you_have_any_further_questions)
        }

        error == DataError.Network.NO_INTERNET -> {
            stringResource(R.string.no_internet_connection_make_sure_wifi_or_cellular_data_is_turned_on_then_try_again)
        }

        error == DataError.Login.TOO_MANY_REQUEST -> {
            stringResource(R.string.there_have_been_more_than_5_registration_requests_from_this_email_in_the_last_5_minutes_please_retry_after_5_minutes)
        }

        error == DataError.Network.REQUEST_TIMEOUT -> {
            stringResource(R.string.bad_request_please_check_your_input)
        }

        error == DataError.Network.UNKNOWN_ERROR -> {
            stringResource(R.string.an_unexpected_error_occurred)
        }

        error == DataError.Network.SSL_HANDSHAKE -> {
            stringResource(R.string.ssl_handshake_error)
        }

        else -> stringResource(R.string.an_unexpected_error_occurred)
    }

    if (showErrorDialog) {
        // Dismissal clears the local flag first and then calls onDismiss.
        ConfirmationDialog(
            title = stringResource(id = R.string.error),
            message = message,
            buttonText = stringResource(id = R.string.ok),
            onDismissRequest = {
                showErrorDialog = false
                onDismiss()
            }
        )
    }
}
