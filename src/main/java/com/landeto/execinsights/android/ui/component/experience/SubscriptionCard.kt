/*
 * Shows a fixed card telling the user a subscription is required. It stacks a light-blue circular
 * badge holding an icon, a bold title and a centered description in one column, with equal spacers
 * between them. The card takes no parameters and holds no state; all text comes from string
 * resources, so what it shows follows the device locale.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.paragraph2
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle

@Composable
fun SubscriptionCard() {
    // The outer box fills the width and carries a test tag. The tag is read through
    // stringResource, so UI tests must look it up by that same resource.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .background(Color.Transparent)
            .fillMaxWidth()
            .addTestTag(stringResource(id = R.string.tag_subscription_card))
    ) {
        // Main content
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.defaultDimens.extraLarge),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The background comes before the padding, so the circle covers the padded area and
            // leaves a ring of normal spacing around the icon. Swapping the two would draw the
            // circle only behind the icon itself.
            Box(
                modifier = Modifier
                    .background(CustomColor.lightestBlue, CircleShape)
                    .padding(AppDimens.defaultDimens.normal),
                contentAlignment = Alignment.TopStart,
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_subscription),
                    contentDescription = ""
                )
            }

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

            Text(
                text = stringResource(id = R.string.subscription_required),
                color = CustomColor.lightContrastTextColor,
                style = textLargeMediumBoldStyle
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

            // Only the description is centered, because it is the text most likely to wrap onto
            // several lines.
            Text(
                text = stringResource(id = R.string.subscription_description),
                color = CustomColor.contrastTextColor,
                textAlign = TextAlign.Center,
                style = paragraph2
            )

            // This trailing spacer adds a gap below the description on top of the column's
            // extra-large padding.
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        }
    }
}

@Preview
@Composable
fun SubscriptionCardPreview() {
    // Needs no arguments, since the card reads everything from resources.
    SubscriptionCard()
}
