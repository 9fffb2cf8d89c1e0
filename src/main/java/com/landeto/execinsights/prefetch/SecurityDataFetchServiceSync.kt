/*
 * Runs the service's fetch flows to completion for each threat category or top-country entry and
 * drops the emitted values. Each collect suspends until its flow ends, so items are fetched one at
 * a time in list order.
 */
package com.landeto.execinsights.prefetch

import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.model.TopCountryThreatsModel
import kotlinx.coroutines.flow.collect

// -------------------- Extension for syncing threat details --------------------
internal suspend fun SecurityDataFetchService.syncThreatDetailsData(
    threatCategory: List<String>,
    filterOption: FilterOption,
) {
    // An exception from collect ends the loop and skips later items; an empty list returns at
    // once.
    threatCategory.forEach { category ->
        fetchThreatDetailsData(category, filterOption).collect()
    }
}

internal suspend fun SecurityDataFetchService.syncTopCountryThreatDetailsData(
    topCountryThreatList: List<TopCountryThreatsModel>,
    filterOption: FilterOption,
) {
    topCountryThreatList.forEach { topCountry ->
        fetchTopCountryThreatDetails(filterOption, topCountry.countryCode).collect()
    }
}
