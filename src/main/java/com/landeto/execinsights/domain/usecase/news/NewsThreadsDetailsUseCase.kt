/*
 * Turns the repository's stream of threat-detail responses into a stream of display models. Each
 * Error is passed on with its error. Each Success is reduced to the entries of its first data
 * element, which are copied field by field into NewsThreadsDetailData, and its isUpdating flag is
 * carried over.
 */
package com.landeto.execinsights.domain.usecase.news

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.NewsRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.NewsThreatDetailsResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.news.NewsThreadsDetailData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NewsThreadsDetailsUseCase(private val repository: NewsRepository) {
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<NewsThreadsDetailData>>> = flow {
        repository.fetchNewsThreatsDetails(request).collect {
            // Any Response that is neither Error nor Success falls to the empty else branch, so
            // the collector receives nothing for it.
            when (it) {
                is Response.Error -> emit(Response.Error(error = it.error))
                is Response.Success -> {
                    // getOrNull(0) makes an empty data list give null. That null turns into an
                    // ENTRIES_FAILED_ERROR emission rather than an empty success.
                    val response = it.data.getOrNull(0)
                    val list = response?.let { base -> mapTo(base.entries) }
                    if (list == null) {
                        emit(Response.Error(error = MappingError.ENTRIES_FAILED_ERROR))
                    } else {
                        emit(Response.Success(data = list, isUpdating = it.isUpdating))
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Maps each entry one-to-one, keeping their order. An empty entries list yields an empty list,
     * which invoke still emits as a success.
     */
    fun mapTo(entries: List<NewsThreatDetailsResponse>): List<NewsThreadsDetailData> {
        return entries.map {
            NewsThreadsDetailData(
                protectionStatus = it.protectionStatus,
                impactedDeptCount = it.impactedDeptCount,
                blocked = it.blocked,
                endTime = it.endTime,
                impactedUsersCount = it.impactedUsersCount,
                name = it.name,
                description = it.description,
                id = it.id,
                firstBlockedDate = it.firstBlockedDate,
                recommendations = it.recommendations,
                severityScore = it.severityScore
            )
        }
    }
}
