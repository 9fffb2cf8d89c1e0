/*
 * Builds a cold flow that fetches usage insight data from the repository on every collection and
 * runs it through UsageInsightCollector, yielding bar chart points or an error.
 */
package com.landeto.execinsights.domain.usecase.application

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.model.BarChartDataPoints
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UsageInsightUsageCase(private val appRepository: ApplicationRepository) {
     operator fun invoke(
        request: List<RequestObject>,
    ): Flow<Response<List<BarChartDataPoints>>> =
        flow {
            appRepository.fetchUsageInsightData(request)
                .collect(UsageInsightCollector(this))
        }
}
