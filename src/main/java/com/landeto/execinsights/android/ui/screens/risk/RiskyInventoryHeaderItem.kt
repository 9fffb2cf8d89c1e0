package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.landeto.execinsights.model.risk.AssetRiskInventoryResponse
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlin.jvm.internal.Ref

/**
 * A SAM (Single Abstract Method) class that implements the header item lambda for the lazy list
 * displaying inventory items within [RiskyInventoryDetailScreen]'s success state.
 *
 * This class provides the UI for the header within the lazy list that displays risky inventory items
 * by rendering the [HeaderUI] composable.
 *
 * @param viewModel The [RiskViewModel] instance, passed to [HeaderUI] for any necessary interactions.
 * @param state The [UIState.Success] containing the overall list of inventory data, passed to [HeaderUI].
 * @param selectedFilter The current list of selected filter values.
 * @param searchQuery An [Ref.ObjectRef] for the current search query string, allowing [HeaderUI]
 *                    to display and update it.
 * @param tagIdentifier The identifier for the header component, used for test tagging.
 *
 * Implements: `LazyItemScope.() -> Unit`
 *
 * Purpose: Injects the custom [HeaderUI] header into the lazy list.
 */
internal class RiskyInventoryHeaderItem(
    private val viewModel: RiskViewModel,
    private val state: UIState.Success<List<AssetRiskInventoryResponse>>,
    private val selectedFilter: List<String>,
    private val searchQuery: Ref.ObjectRef<String>,
    private val tagIdentifier: String
) {
    /**
     * Handles `invoke` of the lambda.
     *
     * Renders the [HeaderUI] composable within the lazy list's header item.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // searchQuery.element is read once when this item composes. Later writes made through
        // RiskySearchQueryChange reach HeaderUI only when this item recomposes. A new
        // RiskySearchQueryChange is built on every composition, because it is not remembered.
        // HeaderUI receives the whole state.data list together with the selected filters.
        HeaderUI(
            viewModel,
            state.data,
            selectedFilter,
            searchQuery.element,
            tagIdentifier,
            RiskySearchQueryChange(searchQuery, viewModel)
        )
    }
}
