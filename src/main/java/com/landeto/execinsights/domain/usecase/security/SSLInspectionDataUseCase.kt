package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.model.SSLInspectedDataModel
import com.landeto.execinsights.utils.SharedUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Maps the SSL inspection data from the repository into an [SSLInspectedDataModel].
 */
class SSLInspectionDataUseCase(
    val repository: SecurityRepository
) {
    operator fun invoke(
        request: List<RequestObject>
    ): Flow<Response<SSLInspectedDataModel>> = flow {
        repository.fetchSSLInspectionData(request).collect { response ->
            when (response) {
                is Response.Success -> {
                    // Only the first entry of the first result is read. The entries, percentage
                    // and bytes all come from it.
                    val entries = response.data.getOrNull(0)?.entries?.getOrNull(0)?.mapTo()
                    val sslInspectedPercentage =
                        response.data.getOrNull(0)?.entries?.getOrNull(0)?.sslInspectedPercentage
                    // Missing byte totals are treated as 0 before unit formatting.
                    val totalBytes = response.data.getOrNull(0)?.entries?.getOrNull(0)?.totalBytes ?: 0L

                    if (entries != null) {
                        // When entries exist but the percentage is null, nothing is emitted for
                        // this response.
                        if (sslInspectedPercentage != null) {
                            val totalNumberUnit = SharedUtils.convertToDataUnitString(totalBytes, false)
                            // The percentage is scaled by 10000, truncated, then integer-divided
                            // by 100. For example, 0.12345 gives 1234 and then 12.
                            emit(
                                Response.Success(
                                    SSLInspectedDataModel(
                                        totalNumberUnit = totalNumberUnit,
                                        sslInspectedPercentage = ((sslInspectedPercentage * 10000).toInt() / 100),
                                        barChartEntityValues = entries
                                    ),
                                    response.isUpdating
                                ),
                            )
                        }
                    } else {
                        // With no entry, a default model is still emitted as success with the
                        // updating flag.
                        emit(Response.Success(SSLInspectedDataModel(), response.isUpdating))
                    }
                }
                is Response.Error -> {
                    emit(Response.Error(response.error))
                }
            }
        }
    }
}
