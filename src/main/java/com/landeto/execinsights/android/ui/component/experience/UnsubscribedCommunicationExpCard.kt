package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.utils.addTestTag

@Preview
@Composable
fun UnsubscribedCommunicationExpCard() {
    Box(
        modifier = Modifier.addTestTag(
            stringResource(
                id = R.string.tag_unsubscribed_unified_comm_card
            )
        ),
        contentAlignment = Alignment.Center
    ) {
        // Box stacks its children, so the empty click lambda and isSubscribed = false give an inert
        // card underneath.
        CommunicationExperienceCard(isSubscribed = false) {}
        // Declared last, so it draws on top, centred over the card.
        SubscriptionCard()
    }
}
