/*
 * Renders the application experience summary as a clickable bordered card, with a navigation
 * header above a white padded column that holds the score insights. A loading indicator is drawn
 * over the card while an update runs. The caller supplies the score entries, the click action and
 * the updating flag, and the card keeps no state of its own.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.networking.NavigationHeaderCard
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.data.response.DigitalExpScoreEntriesModel
import com.landeto.execinsights.data.response.SubscriptionInfoData

@Composable
fun ApplicationExperienceCardUI(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    experienceData: DigitalExpScoreEntriesModel,
    isUpdating: Boolean,
    subscriptionInfo: SubscriptionInfoData
) {
    // The outer Box stacks its children, so the second inner Box is painted on top of the card and
    // can align itself to the outer Box's bottom-end corner.
    Box {
        // The clickable modifier sits on the whole card, so taps on both the header and the
        // insights reach the caller's onClick.
        Card(
            modifier = modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .addTestTag(stringResource(id = R.string.tag_application_experience_card_experience))
                .clickable(
                    onClick = { onClick() }
                ),
            border = BorderStroke(
                AppDimens.defaultDimens.mini,
                CustomColor.dimColor
            )
        ) {
            NavigationHeaderCard(
                title = stringResource(id = R.string.application_experience),
                icon = R.drawable.application_experiance,
                false,
                tagIdentifier = stringResource(R.string.tag_app_exp_insights)
            )
            // Background comes before padding in the chain, so the padded margin is filled white
            // as well.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color.White)
                    .padding(AppDimens.defaultDimens.normal2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The score entries pass through unchanged, together with a fixed label and two
                // fixed numeric values, and ExperienceInsights decides how they are shown.
                ExperienceInsights(
                    expData = experienceData,
                    false,
                    "Applications",
                    35f,
                    75f,
                    tagIdentifier = stringResource(R.string.tag_app_exp_insights)
                )
            }
        }
        // Loading indicator overlaid on the card's bottom-end corner
        Box(modifier = Modifier.align(Alignment.BottomEnd)) {
            // When isUpdating is false, the overlay Box stays empty and draws nothing over the
            // card.
            if (isUpdating)
                UpdateState()
        }
    }
}
