/*
 * Shows a modal one-button notice whose button reuses onDismissRequest, so acknowledging and
 * dismissing take the same path.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

@Composable
fun ConfirmationDialog(
    title: String,
    message: String,
    buttonText: String,
    onDismissRequest: () -> Unit,
) {
    // With back press and outside taps disabled, the button is the only close request; the caller
    // hides it by dropping it from composition.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = onDismissRequest,
            ) {
                Text(buttonText)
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
