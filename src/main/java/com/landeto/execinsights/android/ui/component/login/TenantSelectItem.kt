/*
 * Renders one tenant row in a login selection list: a profile icon, the organization name above a
 * "cloud-customerId" label, and a checkmark shown while the caller's shared isVisible state is
 * true. The isLoggingOut flag switches the icon tint, both text colors and the checkmark tint to a
 * second palette, with getUserIconColor choosing the icon tint. ShowDivider draws a separator
 * under every row except the last. Tapping the row calls onItemClicked, and the row never writes
 * isVisible itself.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textLargeBold

@Composable
fun TenantSelectionComponent(
    isLastItem: Boolean,
    organization: String,
    cloud: String,
    customerId: String,
    isVisible: MutableState<Boolean>,
    isLoggingOut: Boolean = false,
    onItemClicked: () -> Unit,
) {
    Column {
        // Padding comes before clickable, so the top and bottom padding is not part of the
        // tappable area.
        Row (modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(
                top = AppDimens.defaultDimens.extraLarge,
                bottom = AppDimens.defaultDimens.extraLarge
            )
            .clickable(onClick = onItemClicked),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With fill set to false, the icon takes at most its weighted share and stays at its
            // own size when that share is larger.
            Icon(
                painter = painterResource(R.drawable.profile_icon_grey),
                contentDescription = "User Icon",  // Describe this content for accessibility
                modifier = Modifier
                    .size(AppDimens.defaultDimens.huge1).background(color = CustomColor.white, shape = CircleShape)
                    .weight(1f, false),
                tint = getUserIconColor(isLoggingOut)  // Choose tint based on state
            )

            Spacer(Modifier.width(AppDimens.defaultDimens.extraLarge))

            // Weights are split after the fixed spacer: icon 1, text 6, spacer 1, plus the
            // checkmark's 1 when shown, so the text gets 6/8 of the free width without the
            // checkmark and 6/9 with it.
            Column(Modifier.weight(6f)) {
                Text(organization,
                    style = textLargeBold,
                    color = if (isLoggingOut) CustomColor.contrastTextColor else CustomColor.white)

                Spacer(Modifier.height(AppDimens.defaultDimens.extraSmall))
                // A cloud of "eu" and a customerId of "123" display as "eu-123".
                Text(text = "$cloud-$customerId",
                    style = label,
                    color =  if (isLoggingOut) CustomColor.lighterContrastTextColor else CustomColor.paleShale)
            }

            Spacer(Modifier.weight(1f))
            // Reading isVisible.value during composition makes this row recompose whenever the
            // caller changes the state.
            if (isVisible.value) {
                val checkColor = if (isLoggingOut) CustomColor.blue else CustomColor.white
                Icon(
                    painter = painterResource(R.drawable.checkmark),
                    contentDescription = "Checkmark Icon",  // Describe this content for accessibility
                    modifier = Modifier
                        .size(24.dp)
                        .weight(1f, false),
                    tint = checkColor
                )

            }
        }
    }
    // The divider sits outside the Column, so it is laid out as the Column's next sibling in the
    // caller's container.
    ShowDivider(isLastItem)
}

fun getUserIconColor(isLoggingOut: Boolean): Color {
    return when {
        !isLoggingOut -> {
            CustomColor.catalinaBlue
        }
        else -> {
            // An unspecified tint makes Icon apply no color filter, so the drawable keeps its own
            // colors.
            Color.Unspecified
        }
    }
}

@Composable
fun ShowDivider(isLastItem: Boolean) {
    if (!isLastItem) {
        HorizontalDivider()
    }
}
