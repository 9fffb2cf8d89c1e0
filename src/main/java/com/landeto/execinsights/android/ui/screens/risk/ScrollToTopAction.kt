/*
 * Suspends while the given list animates its scroll back to the first item.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.lazy.LazyListState

class ScrollToTopAction(private val listState: LazyListState) {
    suspend operator fun invoke() {
        listState.animateScrollToItem(0)
    }
}
