/*
 * Shows a full-screen update prompt: a centred column on a blue background with a title, an
 * explanation and one button. The button calls Utils.navigateToPlayStoreForUpdate with the current
 * context. The screen holds no state and has no dismiss or back handling of its own.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.textHugeBoldStyle
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.android.utils.textNormalThinStyle

/**
 * Update-required notice: its only control opens the store listing, so the app stays blocked until
 * it is updated.
 */
@Composable
fun VersionCheckScreen() {
    // The Context is read during composition because the click lambda is not composable and cannot
    // read LocalContext itself.
    val context = LocalContext.current
    // Fills the screen and centres its children both ways inside extraLarge padding, so the short
    // content sits in the middle.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.trafficIncidentBlue)
            .padding(AppDimens.defaultDimens.extraLarge),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.update_required),
            color = CustomColor.white,
            style = textHugeBoldStyle
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large2))
        // Centre alignment matters here because the message can wrap onto several lines.
        Text(
            text = stringResource(id = R.string.please_update_the_app_to_the_latest_version_to_continue),
            color = CustomColor.white,
            textAlign = TextAlign.Center,
            style = textNormalThinStyle
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large2))
        // The container colour is set explicitly, and the label's white text colour is set on the
        // inner Text.
        Button(
            onClick = { Utils.navigateToPlayStoreForUpdate(context) },
            colors = ButtonDefaults.buttonColors(containerColor = CustomColor.blue)
        ) {
            Text(
                text = stringResource(id = R.string.update),
                color = CustomColor.white,
                style = textLargeMediumBoldStyle
            )
        }
    }
}
