/*
 * Shows a paragraph of text on a rounded, tinted card background. The text gets a test tag built
 * from a string resource and the caller's identifier.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.paragraph1

@Composable
fun DescriptionBlock(text: String, identifier: String = "") {
    // Only the box carries the background, so the card's size follows the padded text inside it.
    Box(
        modifier = Modifier.background(
            CustomColor.trafficCardBackground,
            RoundedCornerShape(AppDimens.defaultDimens.small)
        )
    ) {
        // Padding is applied before the test tag modifier. The identifier is passed as a format
        // argument to the tag string, so blocks on one screen can be told apart when they are
        // given different identifiers.
        Text(
            text = text,
            modifier = Modifier
                .padding(AppDimens.defaultDimens.normal2)
                .addTestTag(
                stringResource(
                    id = R.string.tag_your_transaction_widget_description,
                    identifier
                )
            ),
            color = CustomColor.stageBreachTitleTextColor,
            style = paragraph1
        )
    }
}
