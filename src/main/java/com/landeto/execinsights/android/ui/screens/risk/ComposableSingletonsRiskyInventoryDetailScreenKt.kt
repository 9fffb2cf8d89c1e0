/*
 * Keeps two composable bodies as fixed values on one object. The first is a lazy-list item for an
 * empty filtered result. The second is white save-label text for a row slot.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle

object ComposableSingletonsRiskyInventoryDetailScreenKt {
    /**
     * Uses NoFilterDataCard, which is a different Constant.NoDataError entry from the NoDataCard
     * in the asset overview list.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        ErrorLoadingCard(errorCardData = Constant.NoDataError.NoFilterDataCard)
    }

    /**
     * The RowScope receiver lets this serve as row content. The label is localised through
     * stringResource.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.save),
            color = CustomColor.white,
            style = textLargeMediumBoldStyle
        )
    }
}
