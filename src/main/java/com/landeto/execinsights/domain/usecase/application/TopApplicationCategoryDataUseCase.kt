/*
 * Turns repository results for top application categories into two donut-chart models, one for
 * traffic bytes and one for user counts. invoke collects the repository flow, reads the first
 * response item as traffic and the second as users, and takes each item's first entry as its
 * total. It passes the remaining non-ALL entries through mapData. Non-success responses are
 * re-emitted as errors.
 */
package com.landeto.execinsights.domain.usecase.application

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.TopApplicationCategoryEntries
import com.landeto.execinsights.model.ApplicationCategoryModel
import com.landeto.execinsights.model.DonutItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TopApplicationCategoryDataUseCase(private val appRepository: ApplicationRepository) {
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<ApplicationCategoryModel>>> {
        return flow {
            // Each upstream emission, including updates flagged by isUpdating, yields exactly one
            // emission here, and this flow ends when the repository flow ends.
            appRepository.fetchTopApplicationCategoryData(request).collect { response ->
                when (response) {
                    is Response.Success -> {
                        // The first entry of each response holds the overall total
                        val totalTraffic = response.data.getOrNull(0)?.entries?.getOrNull(0)?.bytes ?: 0L
                        val totalUsers = response.data.getOrNull(1)?.entries?.getOrNull(0)?.userCount?.toLong() ?: 0L
                        // Entries with the "ALL" category are left out of the per-category lists
                        val topCategoryTraffic = response.data.getOrNull(0)?.entries?.groupBy { it.categoryId != "ALL" }?.get(true)?.let {
                            mapData(it, true)
                        } ?: listOf()
                        val topCategoryUser = response.data.getOrNull(1)?.entries?.groupBy { it.categoryId != "ALL" }?.get(true)?.let {
                            mapData(it, false)
                        } ?: listOf()
                        // Order matters to readers of the result: index 0 is traffic and index 1
                        // is users.
                        val topApplicationCategoryData = listOf(
                            ApplicationCategoryModel(totalTraffic, topCategoryTraffic),
                            ApplicationCategoryModel(totalUsers, topCategoryUser)
                        )
                        emit(Response.Success(topApplicationCategoryData, response.isUpdating))
                    }

                    else -> {
                        emit(Response.Error((response as Response.Error).error))
                    }
                }
            }
        }
    }

    /**
     * For traffic, [Video 300, Web 500] becomes [Web 500, Video 300]. Otherwise userCount supplies
     * the values, ranked the same way.
     */
    private fun mapData(from: List<TopApplicationCategoryEntries>, isTraffic: Boolean): List<DonutItem> {
        return if (isTraffic) {
            List(from.size) { index ->
                from.getOrNull(index)?.let {
                    DonutItem(
                        it.categoryId,
                        it.bytes
                    )
                } ?: DonutItem("", 0)
            }.sortedByDescending { it.value }
        } else {
            List(from.size) { index ->
                from.getOrNull(index)?.let {
                    DonutItem(
                        it.categoryId,
                        it.userCount
                    )
                } ?: DonutItem("", 0)
            }.sortedByDescending { it.value }
        }
    }
}
