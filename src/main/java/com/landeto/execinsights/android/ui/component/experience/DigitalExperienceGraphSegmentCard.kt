/*
 * Draws a full-width card with rounded corners, showing a text body that can have a coloured
 * legend entry above it. The two strings in the tag pair are split between the two children: the
 * first goes to the legend and the second to the body text.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.LegendItem
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.labelBold
import com.landeto.execinsights.android.utils.paragraph1

/**
 * A null legendItemRequired acts like false. legendColor and legendText only matter when the
 * legend is shown.
 */
@Composable
fun DigitalExperienceGraphSegmentCard(
    text: String,
    legendItemRequired: Boolean? = false,
    legendText: String = "",
    legendColor: Color = Color.Black,
    tagIdentifier: Pair<String, String> = Pair("", ""),
) {
    // The background is applied before the padding, so the rounded background covers the padded
    // area and the content sits inset within it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = CustomColor.cardBackgroundColor,
                shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
            )
            .padding(AppDimens.defaultDimens.normal2),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Comparing against true lets both null and false skip the legend row.
            if (legendItemRequired == true) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    LegendItem(
                        color = legendColor,
                        text = legendText,
                        textStyle = labelBold,
                        tagIdentifier = tagIdentifier.first,
                    )
                }
            }
            // The body text is always drawn in black, whatever legendColor is.
            Text(
                text = text,
                modifier = Modifier.addTestTag(tagIdentifier.second),
                color = Color.Black,
                style = paragraph1,
            )
        }
    }
}
