/*
 * Publishes loaded advanced threat categories as UIState.Success on advancedThreatCategoryList,
 * then turns the same list into (id, title) pairs, kept in input order, and assigns them to
 * _topThreatCategoryData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.AdvancedThreatCategoryModel

class ThreatCategorySuccessCallback(private val viewModel: SecurityViewModel) :
    Function2<List<AdvancedThreatCategoryModel>, Boolean, Unit> {
    override fun invoke(
        data: List<AdvancedThreatCategoryModel>,
        isResponsePartial: Boolean
    ) {
        viewModel.advancedThreatCategoryList.value =
            UIState.Success(
                data,
                isResponsePartial
            )
        // Collects an (id, title) pair for every category while filtering
        val chipItems = ArrayList<Pair<String, String>>()
        val filteredList = data.filter { item ->
            chipItems.add(Pair(item.id, item.title))
        }
        // Assigned even for empty data, which clears earlier pairs; categories a and b give
        // [(a.id, a.title), (b.id, b.title)].
        viewModel._topThreatCategoryData.value = chipItems
    }
}
