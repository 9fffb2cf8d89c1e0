/*
 * Builds per-category summaries of which applications users accessed. invoke wraps the repository
 * flow, and a WhereApplicationAccessedUserDataCollector emits each mapped result into the
 * builder's collector. mapTo groups entries by category and sums each group's user counts. It
 * divides each sum by the grand total to get a share rounded to two places. It lists each group's
 * applications and sorts the categories by share, highest first.
 */
package com.landeto.execinsights.domain.usecase.application

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.WhereApplicationAccessedDataEntries
import com.landeto.execinsights.model.ApplicationDetailModel
import com.landeto.execinsights.model.WhereApplicationsAccessedDetailModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class WhereApplicationAccessedUserDataUseCase(private val appRepository: ApplicationRepository) {

    /**
     * The flow is cold, so each collection starts a new repository fetch.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<WhereApplicationsAccessedDetailModel>>> {
        return flow {
            appRepository.fetchWhereApplicationAccessedUserData(request).collect(
                WhereApplicationAccessedUserDataCollector(this, this@WhereApplicationAccessedUserDataUseCase)
            )
        }
    }

    internal fun mapTo(userData: List<WhereApplicationAccessedDataEntries>):
            List<WhereApplicationsAccessedDetailModel> {
        // groupBy keeps categories in first-seen order and keeps entries in input order within
        // each group.
        val categoryMap = userData.groupBy { it.categoryId }
        val applicationAccessedList = mutableListOf<WhereApplicationsAccessedDetailModel>()

        // The grand total is the sum of every entry's userCount across all categories, for example
        // 30 + 90 = 120.
        var totalCount = 0L
        categoryMap.values.forEach { dataEntries ->
            totalCount += dataEntries.sumOf { it.userCount }
        }

        categoryMap.entries.forEach { entry ->
            val applicationAccessed = entry.value.sumOf { it.userCount }
            // Example: 30 users in a category out of 120 overall gives 0.25. If every count is
            // zero, it gives 0.
            val percentage = if (totalCount == 0L) 0.0 else formatDouble((applicationAccessed.toFloat() / totalCount.toFloat()).toDouble(), 2)
            // Each entry becomes one item named by its applicationId, so a repeated application ID
            // within a category appears more than once.
            val applicationList = mutableListOf<ApplicationDetailModel>()
            val dataList = entry.value.filter { data ->
                applicationList.add(
                    ApplicationDetailModel(
                        appName = data.applicationId,
                        value = data.userCount.toString()
                    )
                )
            }
            // totalUsers is the category's summed count written as a string, for example "30".
            applicationAccessedList.add(
                WhereApplicationsAccessedDetailModel(
                    applicationList = applicationList,
                    categoryId = entry.key,
                    totalUsers = applicationAccessed.toString(),
                    percentage = percentage
                )
            )
        }

        // The sort is stable, so categories with equal shares keep their grouping order.
        return applicationAccessedList.sortedByDescending { it.percentage }
    }
}
