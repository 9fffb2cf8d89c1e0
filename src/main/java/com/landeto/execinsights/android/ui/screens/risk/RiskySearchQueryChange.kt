package com.landeto.execinsights.android.ui.screens.risk

import com.landeto.execinsights.viewmodel.RiskViewModel
import kotlin.jvm.internal.Ref

/**
 * A SAM (Single Abstract Method) class that implements the onSearchQueryChange lambda for [HeaderUI] in [RiskyInventoryDetailScreen].
 * Updates the local search query state and propagates it to the [RiskViewModel].
 */
internal class RiskySearchQueryChange(
    private val searchQuery: Ref.ObjectRef<String>,
    private val viewModel: RiskViewModel
) : (String) -> Unit {

    /**
     * Handles `invoke(text: String)`.
     *
     * Updates the local search query (`searchQuery.element`)
     * and informs the [RiskViewModel] to update its own search query.
     */
    override fun invoke(text: String) {
        // Ref.ObjectRef is not observable state, so this write alone does not trigger
        // recomposition.
        searchQuery.element = text
        // The view model receives the same text unchanged, including an empty string.
        viewModel.updateRiskyAssetInventorySearchQuery(text)
    }
}
