/*
 * Stacks two child composables in a top- and start-aligned column. ListTextWithIconItemView
 * receives the title, icon and index first, and TrafficAndTransactionIncidentRowTile below it
 * receives the two value strings.
 */
package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The one identifier is forwarded to both children, so one caller value keys the tags of both
 * rows. It defaults to an empty string.
 */
@Composable
fun LocationCategoryDetailsTile(
    index: Int = 0,
    title: String,
    icon: TintedIcon,
    trafficValue: String,
    transactionValue: String,
    identifier: String = ""
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ListTextWithIconItemView(
            title = title,
            icon = icon,
            index = index,
            tagIdentifier = identifier
        )
        TrafficAndTransactionIncidentRowTile(
            trafficValue,
            transactionValue,
            identifier = identifier
        )
    }
}
