/*
 * Draws one lazy-list row. It fetches the asset at the index, shows it with a click action built
 * from the view model, the item and the nav controller, and adds a separator below it.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.risk.RiskyAssetItem
import com.landeto.execinsights.model.risk.AssetRiskInventoryResponse
import com.landeto.execinsights.viewmodel.RiskViewModel

class RiskyInventoryItemContent(
    private val items: List<AssetRiskInventoryResponse>,
    private val tagIdentifier: String,
    private val filterList: List<Any?>,
    private val viewModel: RiskViewModel,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws if index is outside items.
        val inventoryItem: AssetRiskInventoryResponse = items[index]
        RiskyAssetItem(
            index = index,
            riskyAsset = inventoryItem,
            tagIdentifier = tagIdentifier,
            onClick = RiskyInventoryItemNavigation(viewModel, inventoryItem, navController),
        )
        // The last row is judged by filterList rather than items: with three filter entries, rows
        // 0 and 1 get a divider and row 2 gets none.
        if (filterList.lastIndex != index) {
            HorizontalDivider(
                thickness = AppDimens.defaultDimens.minor,
                color = CustomColor.lineSeparator,
            )
        }
    }
}
