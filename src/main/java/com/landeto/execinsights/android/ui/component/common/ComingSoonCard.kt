/*
 * Draws a full-screen placeholder screen from resources: a white background, a cropped gradient
 * image behind everything, and a padded column holding layered artwork, a title and a description,
 * all centered horizontally.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.textNormalThinStyle
import com.landeto.execinsights.android.utils.textXXLargeBoldHugeStyle

@Composable
fun ComingSoonSheet() {
    // Box draws its children in declaration order, so the gradient image declared first sits
    // beneath the column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = CustomColor.white),
    ) {
        // Crop scales the gradient to cover the whole screen and trims any overflow instead of
        // leaving empty bands; a null content description marks it as decorative for accessibility
        // services.
        Image(
            painter = painterResource(id = R.drawable.vector_gradient),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.BottomCenter),
            contentScale = ContentScale.Crop,
        )

        // The column has no bottom padding, so its content starts a fixed distance from the top
        // and runs downward from there.
        Column(
            modifier = Modifier.padding(
                start = AppDimens.defaultDimens.large2,
                top = AppDimens.defaultDimens.comingSoonPadding,
                end = AppDimens.defaultDimens.large2,
            ),
        ) {
            // Both drawables are centered in one Box, so the second is painted over the first and
            // they read as a single picture.
            Box {
                Image(
                    painter = painterResource(id = R.drawable.coming_soon_ic),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                )
                Image(
                    painter = painterResource(id = R.drawable.coming_soon_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                )
            }
            // The images fill the available width, so the column spans the screen width minus its
            // side padding, and both texts center against that width.
            Text(
                text = stringResource(id = R.string.coming_soon),
                modifier = Modifier.align(Alignment.CenterHorizontally)
                    .padding(top = AppDimens.defaultDimens.xxLarge4),
                color = CustomColor.contrastTextColor,
                textAlign = TextAlign.Center,
                style = textXXLargeBoldHugeStyle,
            )
            // This padding applies on all four sides, not only to the top as with the title.
            Text(
                text = stringResource(id = R.string.coming_soon_description),
                modifier = Modifier.align(Alignment.CenterHorizontally)
                    .padding(AppDimens.defaultDimens.large),
                color = CustomColor.lightContrastTextColor,
                textAlign = TextAlign.Center,
                style = textNormalThinStyle,
            )
        }
    }
}
