/*
 * Draws a full-width card with a rounded grey fill, sized to its content, and shows the given text
 * centred inside it in black using the shared label style. The card and the text each carry their
 * own test tag, so UI tests can find the background and the description separately.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label

@Composable
fun TextViewBgGreyCard(text: String) {
    // The background comes before padding, so the grey fill also covers the padded area and the
    // text sits inset by the normal2 spacing inside the rounded card.
    Box(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                CustomColor.cardBackgroundColor,
                RoundedCornerShape(AppDimens.defaultDimens.normal),
            )
            .addTestTag(
                stringResource(id = R.string.tag_digital_exp_score_card_description_bg),
            )
            .padding(AppDimens.defaultDimens.normal2),
        contentAlignment = Alignment.Center,
    ) {
        // Centre text alignment lays out each wrapped line in the middle, while the box's centre
        // alignment only positions the whole text block.
        Text(
            text = text,
            modifier = Modifier.addTestTag(
                stringResource(id = R.string.tag_digital_exp_score_card_description),
            ),
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = label,
        )
    }
}
