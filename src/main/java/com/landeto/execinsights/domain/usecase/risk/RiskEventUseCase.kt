/*
 * Turns the repository's risk-event response stream into a stream of event models, each carrying
 * the score change of one event and the factor details recorded at the same time. A Success is
 * mapped from its first two data items and keeps isUpdating, while an Error is passed on with its
 * error.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.RiskEventResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.RiskEventData
import com.landeto.execinsights.model.risk.RiskEventDetailData
import com.landeto.execinsights.model.risk.RiskEventsModel
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RiskEventUseCase(
    private val riskRepository: RiskRepository
) {
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<RiskEventsModel>>> = flow {
        riskRepository.fetchRiskEventData(request).collect { response ->
            if (response is Response.Success) {
                // The first entry holds the events, the second their details
                val eventData = response.data.getOrNull(0)?.entries
                val eventDetailData = response.data.getOrNull(1)?.entries

                // Without event entries there is nothing to map, so the mapping error is emitted.
                // Missing detail entries are not an error and just give every event an empty
                // detail list.
                if (eventData == null)
                    emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                else
                    emit(Response.Success(mapTo(eventData, eventDetailData), response.isUpdating))
            } else if (response is Response.Error) {
                emit(Response.Error(response.error))
            }

        }
    }

    private fun mapTo(
        eventData: List<RiskEventResponse>,
        eventDetailData: List<RiskEventResponse>?
    ): List<RiskEventsModel> {
        // Details are attached by equal eventTime. With events at t1 and t2 and details at t1, t1
        // and t3, the t1 event gets two details, the t2 event gets none, and the t3 detail is
        // dropped. The detail list is scanned once per event.
        return eventData.map { responseData ->
            RiskEventsModel(
                riskEvent = RiskEventData(
                    eventDate = SharedUtils.convertTimeToFormattedDate(
                        responseData.eventTime,
                        TimeFormat.MMMDDYYYY
                    ),
                    eventTime = responseData.eventTime,
                    scoreDiff = responseData.scoreDiff,
                    currScore = responseData.currScore ?: 0.0,
                    prevScore = responseData.prevScore ?: 0.0
                ),
                riskEventDetailData = eventDetailData?.filter {
                    it.eventTime == responseData.eventTime
                }?.map {
                    RiskEventDetailData(
                        eventTime = it.eventTime,
                        scoreDiff = it.scoreDiff,
                        factorName = it.factorName
                    )
                } ?: emptyList()
            )
        }
    }
}
