/*
 * Builds a per-category traffic breakdown from the repository's application-traffic responses.
 * invoke collects each response, maps the entries of its first page through mapTo, and re-emits
 * the result with the same isUpdating flag, while upstream errors pass through unchanged. mapTo
 * groups entries by category, then computes each category's byte share of the overall total. It
 * also lists each application's formatted byte size, and finally orders categories by share.
 */
package com.landeto.execinsights.domain.usecase.application

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.WhereApplicationAccessedDataEntries
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.ApplicationDetailModel
import com.landeto.execinsights.model.WhereApplicationsAccessedDetailModel
import com.landeto.execinsights.utils.SharedUtils.convertToDataUnitString
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * @Description: Use case that handles Data of All Application Accessed Traffic
 */
internal class WhereApplicationAccessedTrafficDataUseCase(private val appRepository: ApplicationRepository) {

    operator fun invoke(request: List<RequestObject>): Flow<Response<List<WhereApplicationsAccessedDetailModel>>> =
        flow { appRepository.fetchWhereApplicationAccessedTrafficData(request)
            .collect { value ->
                when (value) {
                    is Response.Success -> {
                        // Only the first response page carries the entries; missing entries are a mapping error
                        value.data.getOrNull(0)?.entries?.let {
                            mapTo(it)
                        }
                           ?.run { emit(Response.Success(this, value.isUpdating)) }
                           ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                    }
                    else -> emit(Response.Error((value as Response.Error).error))
                }
            } }

    @Suppress("MagicNumber")
    private fun mapTo(data: List<WhereApplicationAccessedDataEntries>): List<WhereApplicationsAccessedDetailModel> {
        // groupBy keeps the categories in the order of their first appearance in the entries.
        val categoryMap = data.groupBy { it.categoryId }

        // The sum of the group sums equals the sum over all entries, and it is converted to Float
        // only after summing.
        val totalBytes = categoryMap.map { (_, appList) -> appList.sumOf { it.bytes } }.sum().toFloat()

        val categoryList = mutableListOf<WhereApplicationsAccessedDetailModel>()
        categoryMap.forEach {
            val totalCategoryBytes : Float = it.value.sumOf { it.bytes }.toFloat()
            // The zero guard avoids a 0/0 NaN when the list is empty or all bytes are zero. For
            // example, categories of 300 and 700 bytes give a total of 1000, so the first
            // category's fraction is 0.3 before formatDouble.
            val percentage : Double = if (totalBytes == 0f) 0.0 else formatDouble((totalCategoryBytes/ totalBytes).toDouble(), 3)
            val applications = mutableListOf<ApplicationDetailModel>()
            // Each entry in the group appends one ApplicationDetailModel to applications, in input
            // order.
            it.value.filter { entry ->
                val filter = applications.add(
                    ApplicationDetailModel(
                        entry.applicationId,
                        convertToDataUnitString(entry.bytes.toFloat()),
                    )
                )
                filter

            }
            // The stored percentage is the fraction times 100, so 0.3 becomes 30.0.
            categoryList.add(
                WhereApplicationsAccessedDetailModel(
                    applications,
                    it.key,
                    totalBytes = convertToDataUnitString(totalCategoryBytes),
                    percentage = percentage * 100,
                )
            )
        }
        // sortedByDescending is stable, so categories with equal percentages keep their groupBy
        // order.
        return categoryList.sortedByDescending { model -> model.percentage }
    }
}
