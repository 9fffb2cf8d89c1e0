/*
 * Shows a full-screen white error view with a network-error image, a centered title and a message.
 * The message ends in a blue phrase. Tapping the message calls onClick, which lets the caller
 * retry.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.textNormalThinStyle
import com.landeto.execinsights.android.utils.textXXLargeBoldHugeStyle

@Composable
fun ErrorLoadingSheet(onClick: () -> Unit) {
    // The three parts are joined with no separator, so any space before the blue phrase must come
    // from the string resources.
    val textError = buildAnnotatedString {
        append(stringResource(id = R.string.error_loading_description))
        // Only this range gets the blue colour. It is not clickable on its own, because clicks are
        // handled by the whole Text below.
        withStyle(style = SpanStyle(color = CustomColor.blue)) {
            append(stringResource(id = R.string.error_loading_try_again_description))
        }
        append(".")
    }
    // The Box fills the screen and centres the column, so the content sits in the middle of the
    // screen both ways.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                CustomColor.white
            ), contentAlignment = Alignment.Center
    ) {
        // Arrangement.Top stacks the children from the top of the column's own wrapped height. The
        // column as a whole stays centred by the Box.
        Column(
            modifier = Modifier.padding(
                start = AppDimens.defaultDimens.large2,
                end = AppDimens.defaultDimens.large2
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            // A null contentDescription makes accessibility services skip this image as
            // decorative.
            Image(
                painter = painterResource(id = R.drawable.ic_error_network_loading),
                contentDescription = null
            )
            Text(
                text = stringResource(id = R.string.error_loading),
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .padding(top = AppDimens.defaultDimens.xxLarge4),
                color = CustomColor.contrastTextColor,
                textAlign = TextAlign.Center,
                style = textXXLargeBoldHugeStyle
            )
            // The clickable comes after the padding, so the tap area is only the text itself and
            // not its padding. Tapping any part of the message, not just the blue span, calls
            // onClick.
            Text(
                text = textError,
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .padding(all = AppDimens.defaultDimens.large)
                    .clickable { onClick.invoke() },
                color = CustomColor.lightContrastTextColor,
                textAlign = TextAlign.Center,
                style = textNormalThinStyle
            )
        }
    }
}
