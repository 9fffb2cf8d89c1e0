/*
 * Exposes a flow of threat categories with each one's share of all threats. The repository
 * response is collected by TopCountryThreatDetailCollector, which calls mapTo. mapTo keeps the
 * input order and attaches a one-decimal percentage string to each category.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.TopCountryThreatDetailsResponse
import com.landeto.execinsights.model.TopCountryThreatsDetailModel

import kotlin.math.round

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TopCountryThreatDetailUseCase(private val repository: SecurityRepository) {
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<TopCountryThreatsDetailModel>>> =
        flow {
            repository.fetchTopCountryThreatDetailsData(request).collect(
                TopCountryThreatDetailCollector(this, this@TopCountryThreatDetailUseCase),
            )
        }

    fun mapTo(entries: List<TopCountryThreatDetailsResponse>): List<TopCountryThreatsDetailModel> {
        // If every count is zero, every share is "0.0%".
        val totalCount = entries.sumOf { it.threatsCategoryCount }
        return entries.asSequence()
            .map {
                // The share times ten is rounded and then divided by ten. Counts 1 and 2 give
                // 33.3% and 66.7%, while three equal counts give 33.3% each and sum to 99.9%.
                // round sends halves to the even neighbour, and Double.toString keeps a trailing
                // .0, as in 50.0%.
                val percentage =
                    (if (totalCount == 0L) 0.0 else (it.threatsCategoryCount.toDouble() / totalCount) * 100).run {
                        (round(this * 10) / 10).toString() + "%"
                    }

                TopCountryThreatsDetailModel(
                    threatsCategory = it.threatsCategory,
                    threatsCategoryCount = it.threatsCategoryCount,
                    threatCategoryPercent = percentage,
                )
            }.toList()
    }
}
