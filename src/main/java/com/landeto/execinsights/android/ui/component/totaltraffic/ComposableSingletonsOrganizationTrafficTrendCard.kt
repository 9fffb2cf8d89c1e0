/*
 * Holds one composable lambda that draws OrganizationTrafficTrendCard with an empty list, no
 * update in progress, the USERS switch state and the last-seven-days filter.
 */
package com.landeto.execinsights.android.ui.component.totaltraffic

import androidx.compose.runtime.Composable
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.constant.OrganizationSwitchState

object ComposableSingletonsOrganizationTrafficTrendCard {
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-1`: @Composable () -> Unit = {
        OrganizationTrafficTrendCard(
            list = listOf(),
            isUpdating = false,
            state = OrganizationSwitchState.USERS,
            option = FilterOption.LAST_7_DAYS,
        )
    }
}
