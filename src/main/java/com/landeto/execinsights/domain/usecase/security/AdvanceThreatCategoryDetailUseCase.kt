/*
 * Exposes threat category detail as a cold Flow. Each collection fetches from the repository and
 * hands every response to AdvanceThreatCategoryDetailCollector, which re-emits mapped results into
 * this flow.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.ThreatDetailModel
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.ThreatCategoryUsageData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AdvanceThreatCategoryDetailUseCase(
    private val securityRepository: SecurityRepository,
) {
    operator fun invoke(request: List<RequestObject>): Flow<Response<ThreatCategoryUsageData>> =
        flow {
            val response =
                securityRepository
                    .fetchThreatDetailsData(request)
            response
                .collect(
                    AdvanceThreatCategoryDetailCollector(
                        this,
                        this@AdvanceThreatCategoryDetailUseCase,
                    ),
                )
        }

    /**
     * Keeps input order, so callers must sort first; each point takes endTime as x and
     * totalThreats as y, both converted to Float.
     */
    internal fun mapTo(from: List<ThreatDetailModel>): List<LineChartDataPoint> =
        from.map {
            LineChartDataPoint(
                it.endTime.toFloat(),
                it.totalThreats.toFloat(),
            )
        }
}
