/*
 * Shows a full-screen loading state: a white box fills the space its parent gives and centers a
 * column holding a spinning progress indicator above a localized loading label. The composable
 * takes no parameters and holds no state of its own, so every call draws the same layout, with
 * colors, spacing and text style taken from the shared theme objects.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.textXXLargeBoldHugeStyle

@Composable
fun LoaderUICard() {
    // fillMaxSize comes before background, so the white fill covers the whole space the parent
    // gives rather than only the centered content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.white)
    ){
        // The Column wraps its content, so its width is that of its wider child; the indicator
        // keeps the default start alignment while the Text is centered within that width.
        Column(modifier = Modifier.align(Alignment.Center)) {
            CircularProgressIndicator()

            // The label comes from string resources so it follows the device locale, and its top
            // padding keeps it apart from the indicator above.
            Text(
                text = stringResource(id = R.string.loading),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = AppDimens.defaultDimens.xxLarge4),
                color = CustomColor.contrastTextColor,
                textAlign = TextAlign.Center,
                style = textXXLargeBoldHugeStyle
            )
        }
    }
}
