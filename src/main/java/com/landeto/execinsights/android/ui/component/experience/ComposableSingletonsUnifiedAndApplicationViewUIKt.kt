/*
 * Holds a lazy-list item lambda that shows an ErrorLoadingCard with the no-filter-data content,
 * defined once for reuse.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard

internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    ErrorLoadingCard(
        errorCardData = Constant.NoDataError.NoFilterDataCard
    )
}
