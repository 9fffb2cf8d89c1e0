/*
 * Builds a card that sums incident counts and users impacted across app, device and network
 * sources. UserExperienceImpactCardUI adds up the three per-source values from
 * ImpactingMyUserModel, draws a title and a description that includes the incident total, and
 * passes the totals, flags and model to UserExperienceImpactCardDetail. The detail section shows
 * one or two count tiles depending on isAdvancePlus, followed by UserExperienceListView, and dims
 * and blurs all of it when isSubscribed is false. An update indicator sits over the card's
 * bottom-end corner while isUpdating is true.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header2
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.model.ImpactingMyUserModel

/**
 * The caller's modifier goes only to the Card. isSubscribed defaults to true, so callers that
 * leave it out get the undimmed detail section.
 */
@Composable
fun UserExperienceImpactCardUI(
    modifier: Modifier,
    experienceImpactData: ImpactingMyUserModel,
    navController: NavController,
    isUpdating: Boolean,
    isAdvancePlus: Boolean,
    isSubscribed: Boolean = true,
) {
    // Each total is a plain sum of the three sources: for example, 3 app, 2 device and 5 network
    // incidents give 10. Both sums are then passed on as Long values.
    val totalIncidents = experienceImpactData.appIncidentCount + experienceImpactData.deviceIncidentCount + experienceImpactData.networkIncidentCount
    val totalUserImpact = experienceImpactData.appUsersImpacted + experienceImpactData.deviceUsersImpacted + experienceImpactData.networkUsersImpacted
    // The outer Box stacks the card and the update indicator in the same area, so the indicator
    // can be aligned over one of the card's corners. Its clickable has enabled set to false.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.clickable(
            enabled = false,
            onClick = {},
        ),
    ) {
        Card(
            modifier = modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .addTestTag(stringResource(R.string.tag_user_experience_card_experience)),
            border = BorderStroke(AppDimens.defaultDimens.mini, CustomColor.dimColor),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(CustomColor.white)
                    .padding(AppDimens.defaultDimens.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.digital_experience_impact_title),
                    style = header2,
                    color = CustomColor.contrastTextColor,
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_title, stringResource(R.string.tag_user_exp))),
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                // The incident total is formatted into the description string, so the text shows
                // the same number as the first tile below it.
                Text(
                    text = stringResource(R.string.digital_experience_impact_desc, totalIncidents),
                    style = label,
                    color = CustomColor.trafficInsightItemTitleColor,
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_subtext, stringResource(R.string.tag_user_exp))),
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
                UserExperienceImpactCardDetail(totalIncidents, totalUserImpact, isAdvancePlus, navController, experienceImpactData, isSubscribed)
            }
        }
        // This local shadows the modifier parameter. It holds only the bottom-end alignment, which
        // is reachable here because the code runs in the outer Box's scope.
        val modifier =
            Modifier
                .align(Alignment.BottomEnd)
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = modifier,
        ) {
            // The inner Box is always composed and simply stays empty when isUpdating is false.
            if (isUpdating) UpdateState()
        }
    }
}

/**
 * Both the tiles and the list are composed whether or not the user is subscribed; only their look
 * changes.
 */
@Composable
fun UserExperienceImpactCardDetail(
    totalIncidents: Long,
    totalUserImpact: Long,
    isAdvancePlus: Boolean,
    navController: NavController,
    experienceImpactData: ImpactingMyUserModel,
    isSubscribed: Boolean,
) {
    // Dimmed and blurred look for content shown without a subscription
    var modifier = Modifier.alpha(0.3F).blur(AppDimens.defaultDimens.normal)
    // then() adds the dim-and-blur modifier only when isSubscribed is false, and it covers the
    // tiles and the list together.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .then(if (isSubscribed) Modifier else modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // When isAdvancePlus is true, each tile gets weight 0.4, so the two split the row
            // width left after the spacer evenly. Otherwise the total tile fills the row and the
            // users tile is left out.
            IncidentInfoCard(
                modifier = if (isAdvancePlus) Modifier.weight(0.4f) else Modifier.fillMaxWidth(),
                stringResource(R.string.digital_experience_total),
                R.drawable.exclamation,
                totalIncidents,
                stringResource(R.string.tag_user_exp_total_incidents),
            )
            // This spacer is added even when the second tile is absent.
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.extraLarge))
            if (isAdvancePlus) {
                IncidentInfoCard(
                    modifier = Modifier.weight(0.4f),
                    stringResource(R.string.digital_experience_users),
                    R.drawable.user,
                    totalUserImpact,
                    stringResource(R.string.tag_user_exp_user_incidents),
                )
            }
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.minor))
        // The list receives the same model, navController and isAdvancePlus flag, so it follows
        // the same tier as the tiles above it.
        UserExperienceListView(experienceImpactData, navController, isAdvancePlus)
    }
}
