/*
 * Holds one composable lambda that draws TotalTrafficCard from default-constructed subscription
 * and usage data, with no update in progress, the last-seven-days filter and the INTERNET tab,
 * passing an empty trailing lambda so the card's callback does nothing.
 */
package com.landeto.execinsights.android.ui.component.totaltraffic

import androidx.compose.runtime.Composable
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.constant.TrafficProcessedTabViewState
import com.landeto.execinsights.data.response.SubscriptionInfoData
import com.landeto.execinsights.model.TrafficUsageData

object ComposableSingletonsTotalTrafficCard {
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-1`: @Composable () -> Unit = {
        TotalTrafficCard(
            subscriptionInfo = SubscriptionInfoData(),
            data = TrafficUsageData(),
            isUpdating = false,
            selectedOption = FilterOption.LAST_7_DAYS,
            selectedSwitch = TrafficProcessedTabViewState.INTERNET
        ) {}
    }
}
