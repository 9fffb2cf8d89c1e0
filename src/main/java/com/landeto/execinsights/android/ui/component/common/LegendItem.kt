/*
 * Draws one chart legend entry: a filled circular bullet in the given colour followed by a
 * single-line label, inside a row that can have a rounded background tint. The bullet and label
 * each get a test tag formatted from a string resource with tagIdentifier, so tests can find them.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag

@Composable
fun LegendItem(
    color: Color,
    text: String,
    textStyle: TextStyle,
    backgroundColor: Color = Color.Transparent,
    bulletSize: Dp = AppDimens.defaultDimens.normal2,
    tagIdentifier: String = ""
) {
    // Background comes before padding in the chain, so the rounded tint also covers the padded
    // margin around the bullet and label.
    Row(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(AppDimens.defaultDimens.minor))
            .padding(AppDimens.defaultDimens.extraSmall),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // bulletSize sets the circle's diameter, and only the bullet uses the color parameter.
        Box(
            modifier = Modifier
                .size(bulletSize)
                .background(color, shape = CircleShape)
                .padding(AppDimens.defaultDimens.extraSmall).addTestTag(stringResource(R.string.tag_icon, tagIdentifier))
        )
        // The label colour is fixed by the theme and does not follow color; text longer than one
        // line is cut with an ellipsis.
        Text(
            text,
            modifier = Modifier.padding(start = AppDimens.defaultDimens.normal).addTestTag(
                stringResource(id = R.string.tag_text, tagIdentifier)),
            color = CustomColor.riskArcRiskTextColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = textStyle
        )
    }
}
