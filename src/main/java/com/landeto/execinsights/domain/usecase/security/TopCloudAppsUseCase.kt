/*
 * Builds a cold flow of the top cloud apps ranked by threat count. Collecting it calls the
 * repository and routes every response through TopCloudAppsCollector, which calls back into mapTo
 * for the ranking and formatting.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.TopCloudAppsResponse
import com.landeto.execinsights.model.security.TopCloudAppModel
import com.landeto.execinsights.utils.SharedUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TopCloudAppsUseCase(private val repository: SecurityRepository) {
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<TopCloudAppModel>>> =
        flow {
            repository.fetchTopCloudAppsThreatsData(request).collect(
                TopCloudAppsCollector(this, this@TopCloudAppsUseCase),
            )
        }

    /**
     * Sorts by threatsCount descending, keeps at most five and formats each count. With counts 3,
     * 9, 1, 7, 5, 8 and 2, the result holds the apps with 9, 8, 7, 5 and 3. Ties keep their input
     * order because the sort is stable.
     */
    fun mapTo(entries: List<TopCloudAppsResponse>): List<TopCloudAppModel> {
        return entries
            .asSequence()
            .sortedByDescending { response -> response.threatsCount }
            .run {
                if (entries.size > 5) {
                    take(5)
                } else {
                    this
                }
            }.map { response ->
                TopCloudAppModel(
                    application = response.cloudApps,
                    threatsCount = SharedUtils.formatNumberToMetric(response.threatsCount.toFloat()).run {
                        SharedUtils.unitValueFormat(this)
                    },
                )
            }.toList()
    }
}
