/*
 * Draws the small labels shown on news items. NewsTagCard draws caller-coloured text centred in a
 * filled, outlined rounded box. NewsProtectionStatusTagCard draws plain padded text in a fixed
 * theme colour, with a test tag.
 */
package com.landeto.execinsights.android.ui.component.news

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textSmallLabelStyle

@Composable
fun NewsTagCard(
    modifier: Modifier = Modifier,
    tagBackGround: Color,
    tagTextColor: Color,
    tagText: String,
    tagBorderColor: Color
) {
    // One shape is used for both the fill and the outline, so the border follows the same rounded
    // corners as the background.
    val shape = RoundedCornerShape(AppDimens.defaultDimens.small)
    Box(modifier = modifier
        .background(tagBackGround, shape)
        .border(AppDimens.defaultDimens.mini, tagTextColor, shape),
        contentAlignment = Alignment.Center) {
        Text(
            text = tagText,
            modifier = Modifier
                .padding(
                    horizontal = AppDimens.defaultDimens.normal,
                    vertical = AppDimens.defaultDimens.small
                ),
            color = tagBorderColor,
            style = textSmallLabelStyle,
        )
    }

    // This sits outside the Box, so in a row or FlowRow it becomes a separate child after the tag
    // and leaves a small gap before the next item.
    Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
}

@Composable
fun NewsProtectionStatusTagCard(text: String, tag: String) {
    // The test tag lets UI tests find this label, and the top padding separates it from the
    // content above.
    Text(
        text = text,
        modifier = Modifier
            .padding(top = AppDimens.defaultDimens.small)
            .addTestTag(tag),
        color = CustomColor.trafficInsightItemTitleColor,
        style = textSmallLabelStyle,
    )
}
