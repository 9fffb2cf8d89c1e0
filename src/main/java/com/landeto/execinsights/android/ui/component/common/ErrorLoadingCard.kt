/*
 * Draws a full-width error card with an optional heading, an illustration, and a title and
 * description taken from a Constant.NoDataError value. For the loading-error variant it also adds
 * a tappable retry line. The card holds no state of its own: heading text, alignment, border and
 * retry callback all come from the caller and are read again on each recomposition.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.landeto.execinsights.android.ApplicationTheme
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.textNormalThinStyle
import com.landeto.execinsights.android.utils.textXXLargeBoldHugeStyle

/**
 * Every parameter has a default, so a call with no arguments gives the loading-error variant with
 * a border, an empty heading and a retry line that does nothing when tapped.
 */
@Composable
fun ErrorLoadingCard(
    title: String = "",
    titleCenter: Boolean = false,
    errorCardData: Constant.NoDataError = Constant.NoDataError.ErrorLoadingCard,
    isBorderRequired: Boolean = true,
    onClick: () -> Unit = {}
) {
    // The border is drawn only when isBorderRequired is true; otherwise null is passed, so the
    // card has no stroke at all.
    Card(
        modifier = Modifier
            .background(color = CustomColor.white)
            .wrapContentHeight()
            .fillMaxWidth(),
        border = if (isBorderRequired) BorderStroke(
            AppDimens.defaultDimens.mini,
            color = CustomColor.dimColor
        ) else null
    ) {
        // Start and end padding are zero so the image can span the whole card width, while each
        // text sets its own inset and alignment through its modifier.
        Column(
            modifier = Modifier
                .background(color = CustomColor.white)
                .padding(
                    start = 0.dp,
                    end = 0.dp,
                    bottom = AppDimens.defaultDimens.huge4,
                    top = AppDimens.defaultDimens.large2
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When titleCenter is true, both the element's position and its text alignment switch
            // to centered. The test tag is built by formatting one string resource into another,
            // so it stays the same whatever the title is.
            Text(
                modifier = Modifier
                    .align(if (titleCenter) Alignment.CenterHorizontally else Alignment.Start)
                    .padding(
                        start = AppDimens.defaultDimens.large,
                        bottom = AppDimens.defaultDimens.large2
                    )
                    .addTestTag(stringResource(R.string.tag_title, stringResource(R.string.tag_digital_exp_score_card))),
                text = title,
                color = Color.Black,
                textAlign = if (titleCenter) TextAlign.Center else TextAlign.Start,
                style = header1
            )

            // The drawable comes from errorCardData.icon, and the null content description marks
            // the image as decorative for accessibility services.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.defaultDimens.huge1),
                painter = painterResource(id = errorCardData.icon),
                contentDescription = null,
            )

            // Title and description are resource ids carried by errorCardData and are resolved in
            // the current locale.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        top = AppDimens.defaultDimens.xxLarge2,
                    ),
                text = stringResource(errorCardData.title),
                color = CustomColor.contrastTextColor,
                textAlign = TextAlign.Center,
                style = textXXLargeBoldHugeStyle
            )

            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(AppDimens.defaultDimens.large),
                text = stringResource(errorCardData.description),
                color = CustomColor.lightContrastTextColor,
                textAlign = TextAlign.Center,
                style = textNormalThinStyle
            )

            // Only the loading-error variant offers a retry action
            if (errorCardData is Constant.NoDataError.ErrorLoadingCard) {
                // Clickable is applied after padding, so the mini padding sits outside the
                // tappable area and only the text itself responds to taps.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(AppDimens.defaultDimens.mini)
                        .clickable(onClick = { onClick() }),
                    text = stringResource(
                        id = R.string.error_loading_try_again_description
                    ),
                    color = CustomColor.blue,
                    textAlign = TextAlign.Center,
                    style = textNormalThinStyle
                )
            }
        }
    }
}

/**
 * Shows the card inside the app theme so colours and dimensions match real use.
 */
@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    ApplicationTheme {
        // Called with no arguments, so the preview shows the border and the retry line.
        ErrorLoadingCard()
    }
}
