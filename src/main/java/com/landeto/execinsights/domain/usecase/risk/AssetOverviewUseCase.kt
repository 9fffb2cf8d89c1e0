/*
 * Converts repository responses about asset overviews into a map keyed by formatted end dates,
 * emitting one new Flow element for each upstream response. A success keeps the entries of its
 * first data item only, and a missing item or missing entries becomes a mapping error. Upstream
 * errors are passed on unchanged.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.AssetOverviewModel
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AssetOverviewUseCase(private val riskRepository: RiskRepository) {

    operator fun invoke(request: List<RequestObject>): Flow<Response<Map<String, List<AssetOverviewModel>>>> = flow {
        riskRepository.fetchAssetOverviewData(request).collect { response ->
            when (response) {
                is Response.Success -> {
                    // Same first-item rule as elsewhere: an empty data list yields null and so a
                    // mapping error.
                    val entries = response.data.getOrNull(0)?.entries?.let { entries ->
                        mapTo(entries)
                    }
                    if (entries == null) {
                        emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                    } else {
                        emit(Response.Success(entries, isUpdating = response.isUpdating))
                    }
                }

                is Response.Error -> {
                    emit(Response.Error(response.error))
                }
            }
        }
    }
}

/**
 * Sorts by endTime, groups by it and keeps the earliest seven groups; groupBy and associate both
 * keep order, so keys stay ascending. For example, nine distinct end times keep the first seven
 * and drop the last two. Two end times that format to the same MMDD date share one key, and the
 * later group replaces the earlier one.
 */
private fun mapTo(entries: List<AssetOverviewModel>): Map<String, List<AssetOverviewModel>> {
    return entries.sortedBy { it.endTime } // ascending order
        .groupBy { it.endTime }
        // keep at most the first seven end times
        .let { grouped ->
            if (grouped.size > 7) grouped.entries.take(7) else grouped.entries
        }
        .associate { (key, value) ->
            SharedUtils.convertTimeToFormattedDate(key, TimeFormat.MMDD) to value
        }
}
