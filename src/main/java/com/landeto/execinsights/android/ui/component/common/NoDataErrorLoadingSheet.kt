/*
 * Shows a full-screen white placeholder for empty or failed content: an image and a title, both
 * read from the resource ids in the given Constant.NoDataError, above a description string from
 * the caller. Only the description responds to taps and passes them to onClick, which does nothing
 * by default.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.utils.textNormalThinStyle
import com.landeto.execinsights.android.utils.textXXLargeBoldHugeStyle

/**
 * noDataError.icon must be a drawable id and noDataError.title a string id, because they go to
 * painterResource and stringResource; errorDescription is displayed as given.
 */
@Composable
fun NoDataErrorLoadingSheet(
    modifier: Modifier = Modifier,
    errorDescription: String,
    noDataError: Constant.NoDataError,
    onClick: () -> Unit = {}
) {
    // The caller's modifier comes first in the chain, so its settings apply before the fill and
    // the white background added here.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(CustomColor.white),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null content description makes accessibility services treat the image as
            // decorative; it stretches to the column's full width.
            Image(
                painter = painterResource(id = noDataError.icon),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )

            Text(
                text = stringResource(noDataError.title),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = AppDimens.defaultDimens.xxLarge4),
                color = CustomColor.contrastTextColor,
                textAlign = TextAlign.Center,
                style = textXXLargeBoldHugeStyle
            )

            // Padding comes before clickable, so only the text inside the padding responds to
            // taps.
            Text(
                text = errorDescription,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(AppDimens.defaultDimens.large)
                    .clickable(onClick = { onClick() }),
                color = CustomColor.lightContrastTextColor,
                textAlign = TextAlign.Center,
                style = textNormalThinStyle
            )
        }
    }
}
