/*
 * Draws a fixed, full-screen notice: a warning image and then three white text blocks, stacked and
 * centred on a solid blue background. It takes no parameters and holds no state. Every
 * recomposition therefore draws the same layout from string resources and shared theme dimensions.
 * Changing sizes or colours means editing AppDimens or CustomColor, which other screens also read.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.textHugeBoldStyle
import com.landeto.execinsights.android.utils.textNormalBoldStyle
import com.landeto.execinsights.android.utils.textNormalThinStyle

@Composable
fun RootedScreen() {
    // The column is centred on both axes, so the whole stack sits in the middle of the screen. The
    // outer extraLarge padding keeps every child away from the screen edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.trafficIncidentBlue)
            .padding(AppDimens.defaultDimens.extraLarge),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.rooted_warning),
            contentDescription = "",
            modifier = Modifier.size(AppDimens.defaultDimens.huge)
        )
        // The same large2 gap is used between each pair of elements, so the spacing stays even.
        // Changing one gap on its own breaks that evenness.
        Spacer(
            modifier = Modifier.height(AppDimens.defaultDimens.large2)
        )
        Text(
            text = stringResource(id = R.string.rooted_detected),
            color = CustomColor.white,
            style = textHugeBoldStyle
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large2))
        // The description is the only text with centred alignment and its own side padding. Its
        // end inset (xxLarge2) differs from its start inset (extraLarge) and is added inside the
        // column's padding, so the text box is offset from the exact centre.
        Text(
            text = stringResource(id = R.string.rooted_description),
            modifier = Modifier.padding(
                start = AppDimens.defaultDimens.extraLarge,
                end = AppDimens.defaultDimens.xxLarge2
            ),
            color = CustomColor.white,
            textAlign = TextAlign.Center,
            style = textNormalThinStyle
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large2))
        Text(
            text = stringResource(id = R.string.access_denied),
            color = CustomColor.white,
            style = textNormalBoldStyle
        )
    }
}

/**
 * The preview can call RootedScreen directly because the screen needs no arguments or view model.
 */
@Preview
@Composable
fun RootScreenPreview() {
    RootedScreen()
}
