/*
 * Shows the user experience impact card to a user without a subscription. It draws the card from
 * fixed mock data with updating, Advance Plus and subscribed all off, then lays a subscription
 * card over it in the same centred Box. A telemetry child span is opened once when the card first
 * enters composition.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.module.createOpenTelemetryUtil
import com.landeto.execinsights.utils.MockData

@Composable
internal fun UnsubscribedUserExpImpactCard(navController: NavController) {
    // Keyed on Unit, so the span starts once per entry into composition and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        createOpenTelemetryUtil().startChildSpan("Tile-Unsubscribed User Experience Impact")
    }
    Box(
        modifier = Modifier.addTestTag(stringResource(id = R.string.tag_unsubscribed_user_impact_card)),
        contentAlignment = Alignment.Center,
    ) {
        UserExperienceImpactCardUI(
            modifier = Modifier.align(Alignment.Center),
            experienceImpactData = MockData.impactExperienceMock,
            navController = navController,
            isUpdating = false,
            isAdvancePlus = false,
            isSubscribed = false,
        )
        // Box draws children in order, so this card sits on top of the sample impact card.
        SubscriptionCard()
    }
}

@Preview
@Composable
internal fun UnsubscribedUserExpImpactCardPreview() {
    UnsubscribedUserExpImpactCard(navController = rememberNavController())
}
