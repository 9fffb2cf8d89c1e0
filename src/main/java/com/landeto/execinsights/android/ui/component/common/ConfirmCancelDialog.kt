/*
 * Shows a modal two-button dialog: the confirm button calls onSuccess and the cancel button calls
 * onDismissRequest, and the caller closes it by no longer composing it.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

/**
 * The confirm click only calls onSuccess, not onDismissRequest, so the caller must hide the dialog
 * itself after a confirm.
 */
@Composable
fun ConfirmCancelDialog(
    title: String,
    message: String,
    okButtonText: String,
    cancelButtonText: String,
    onDismissRequest: () -> Unit,
    onSuccess: () -> Unit,
) {
    // Turning off back press and outside taps leaves the two buttons as the only ways to leave.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = onSuccess,
            ) {
                Text(okButtonText)
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismissRequest,
            ) {
                Text(cancelButtonText)
            }
        },
        title = {
            Text(title)
        },
        text = {
            Text(message)
        },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    )
}
