/*
 * Fetches advance-threat data as a cold Flow and shapes each category's count into a display model
 * through AdvanceThreatDataCollector, which calls mapToApplicationDetail.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.AdvanceThreatEntries
import com.landeto.execinsights.model.AdvancedThreatCategoryModel
import com.landeto.execinsights.utils.SharedUtils
import com.landeto.execinsights.utils.toCamelCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AdvanceThreatDataUseCase(
    private val securityRepository: SecurityRepository,
) {
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<AdvancedThreatCategoryModel>>> =
        flow {
            val response =
                securityRepository
                    .fetchAdvanceThreatData(request)
            response
                .collect(AdvanceThreatDataCollector(this@flow, this@AdvanceThreatDataUseCase))
        }

    internal fun mapToApplicationDetail(data: List<AdvanceThreatEntries>): List<AdvancedThreatCategoryModel> {

        // The largest count sets the 0 to 1 scale for percent; an empty list or all-zero counts
        // leave it at 0.
        val maxClientSrcCount = data.maxByOrNull { it.count }?.count ?: 0L

        // Rows are ordered from highest to lowest count.
        return data
            .sortedByDescending { it.count }
            .map { threat ->
                val metricValue = if (maxClientSrcCount > 0L) threat.count.toFloat() / maxClientSrcCount else 0f
                val metricPercentage = formatDouble(metricValue.toDouble(), 2).toFloat()
                // The two parts returned by formatNumberToMetric are joined with no separator to
                // form value.
                val (firstPair, secondPair) = SharedUtils.formatNumberToMetric(threat.count.toFloat())

                AdvancedThreatCategoryModel(
                    id = threat.threatsCategory,
                    title = threat.threatsCategory.toCamelCase(),
                    value = "$firstPair$secondPair",
                    percent = metricPercentage,
                )
            }
    }
}
