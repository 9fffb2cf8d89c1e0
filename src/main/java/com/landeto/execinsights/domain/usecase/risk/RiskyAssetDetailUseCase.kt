/*
 * Turns the repository's risky-asset detail stream into a list of detail models. A success whose
 * first element has entries is mapped by the private mapTo and re-emitted with its isUpdating
 * flag. A success with missing data or entries becomes ENTRIES_FAILED_ERROR, and a repository
 * error passes through unchanged.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.constant.TimeUnit
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.RiskyAssetDetailResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.RiskAssetDetailModel
import com.landeto.execinsights.utils.SharedUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class RiskyAssetDetailUseCase(
    private val riskRepository: RiskRepository
) {
    /**
     * An empty entries list is not an error here: it is emitted as a success with an empty list,
     * while the trend use case rejects fewer than two entries.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<RiskAssetDetailModel>>> =
        flow {
            riskRepository.fetchRiskyAssetDetails(request)
                .collect { response ->
                    when (response) {
                        is Response.Success -> response.data.getOrNull(0)?.entries?.let { entries ->
                            emit(Response.Success(entries.mapTo(), response.isUpdating))
                        } ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))

                        is Response.Error -> emit(Response.Error(response.error))
                    }
                }
        }

    /**
     * Maps only the first entry, so the result holds at most one model and later entries are
     * ignored. Fields are copied one to one, except lastSeen, which is read as milliseconds and
     * formatted into a date string with its zone.
     */
    private fun List<RiskyAssetDetailResponse>.mapTo(): List<RiskAssetDetailModel> {
        return if (this.isNotEmpty()) {
            val data = this[0]
            listOf(
                RiskAssetDetailModel(
                    egressIp = data.egressIp,
                    lastSeen = SharedUtils.convertTimeToFormattedDate(
                        this[0].lastSeen,
                        TimeFormat.MMMMDDYYYYHHMMSSZONE,
                        TimeUnit.MILLI_SECOND
                    ),
                    deviceHostName = data.deviceHostName,
                    userName = data.userName,
                    osVersion = data.osVersion,
                    deptName = data.deptName,
                    authenticationStatus = data.authenticationStatus,
                    osName = data.osName,
                    clientIp = data.clientIp,
                    locName = data.locName,
                    assetId = data.assetId,
                    region = data.region
                )
            )
        } else {
            emptyList()
        }
    }
}
