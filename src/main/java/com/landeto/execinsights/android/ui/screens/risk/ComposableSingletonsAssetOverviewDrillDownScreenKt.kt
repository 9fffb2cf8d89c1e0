/*
 * Holds two fixed composable item bodies for a lazy list: one draws a loading placeholder, the
 * other an empty-data error card.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer

object `ComposableSingletons$AssetOverviewDrillDownScreenKt` {
    /**
     * Draws five shimmer rows as a placeholder for list content.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = { ListShimmer(count = 5) }

    /**
     * Shows the shared no-data card in place of list items.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        ErrorLoadingCard(errorCardData = Constant.NoDataError.NoDataCard)
    }
}
