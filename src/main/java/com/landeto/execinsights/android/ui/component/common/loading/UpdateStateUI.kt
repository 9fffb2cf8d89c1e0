/*
 * Shows a full-width translucent strip with a blue circular progress indicator followed by the
 * localized updating text, plus a preview function that renders the strip on its own. The box
 * supplies the background and width, and the padded row inside it places the indicator, a spacer
 * of normal width and the text from left to right.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.paragraph2

@Composable
fun UpdateState() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                CustomColor.whiteTranslucent
            )
    ) {
        Row(
            modifier = Modifier
                .padding(AppDimens.defaultDimens.normal2),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The row aligns its children to the top, so its height is the taller of this fixed
            // xxLarge2 indicator and the text.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(AppDimens.defaultDimens.xxLarge2),
                color = CustomColor.blue
            )
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))
            // This child's CenterVertically alignment overrides the row's Top alignment, so a
            // single line of text sits centred against the indicator.
            Text(
                text = stringResource(id = R.string.updating),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = CustomColor.lightContrastTextColor,
                style = paragraph2,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Renders UpdateState in the IDE preview, which needs no arguments because UpdateState takes none.
 */
@Composable
@Preview
fun UpdateStatePreview() {
    UpdateState()
}
