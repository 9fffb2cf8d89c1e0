/*
 * Turns the repository's ongoing-risk-alert stream into a stream of display rows, one per alert
 * entry of the first response. Each success is mapped and re-emitted with its isUpdating flag
 * unchanged. A success with no first response, or with no entries list, becomes a mapping error.
 * Errors are passed on with their original error, and other Response states emit nothing. Mapping
 * keeps criteria, rule id and name, severity and status as they are, and formats only the start
 * and end times.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.RiskOngoingAlertResponseModel
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.RiskAlertOngoingDataModel
import com.landeto.execinsights.utils.SharedUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RiskAlertDataUseCase(private val riskRepository: RiskRepository) {

    operator fun invoke(request: List<RequestObject>): Flow<Response<List<RiskAlertOngoingDataModel>>> =
        flow {
            riskRepository.fetchRiskAlertData(request)
                .collect { result ->
                    when (result) {
                        is Response.Success -> {
                            val mappedData = result.mapTo()
                            if (mappedData == null) {
                                emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                            } else {
                                emit(
                                    Response.Success(
                                        mappedData, result.isUpdating
                                    )
                                )
                            }
                        }

                        is Response.Error -> emit(Response.Error(result.error))
                        else -> {}
                    }
                }
        }

    private fun Response.Success<List<BaseResponse<RiskOngoingAlertResponseModel>>>.mapTo(): List<RiskAlertOngoingDataModel>? {
        // Only the first response is read, and any further responses are ignored. An entries list
        // that is present but empty is not an error; it maps to an empty list, which is emitted as
        // a success.
        val entries = data.getOrNull(0)?.entries ?: return null

        // The order of entries is kept, and both times of each entry go through the same
        // MMMMDDYYYYHHMM format.
        return entries.map { entry ->
            RiskAlertOngoingDataModel(
                criteria = entry.criteria,
                endTime = SharedUtils.convertTimeToFormattedDate(
                    time = entry.endTime, format = TimeFormat.MMMMDDYYYYHHMM
                ),
                ruleId = entry.ruleId,
                ruleName = entry.ruleName,
                severity = entry.severity,
                startTime = SharedUtils.convertTimeToFormattedDate(
                    time = entry.startTime, format = TimeFormat.MMMMDDYYYYHHMM
                ),
                status = entry.status
            )
        }
    }
}
