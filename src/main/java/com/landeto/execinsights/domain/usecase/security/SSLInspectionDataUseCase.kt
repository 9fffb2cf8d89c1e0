/*
 * Reads the first entry of the first element of each SSL inspection response and builds an
 * SSLInspectedDataModel from it. The model holds a total-traffic string, an inspected percentage
 * as a whole number, and a four-row breakdown made by mapTo. When no entry exists, a default model
 * is emitted instead. Each success carries the repository's isUpdating flag, while errors are
 * forwarded as they are. getRoundedPercentage supplies the per-row fractions used by mapTo.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.SSLInspectionResponse
import com.landeto.execinsights.model.SSLInspectedDataModel
import com.landeto.execinsights.model.SSLInspectedTrafficDataModel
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
                    // The same first-entry path is read three times, so entries is non-null
                    // exactly when that first entry exists.
                    val entries = response.data.getOrNull(0)?.entries?.getOrNull(0)?.let { mapTo(it) }
                    val sslInspectedPercentage =
                        response.data.getOrNull(0)?.entries?.getOrNull(0)?.sslInspectedPercentage
                    val totalBytes = response.data.getOrNull(0)?.entries?.getOrNull(0)?.totalBytes ?: 0L

                    if (entries != null) {
                        // When an entry exists but sslInspectedPercentage is null, nothing at all
                        // is emitted for that repository value.
                        if (sslInspectedPercentage != null) {
                            // This call passes false as the second argument, whereas mapTo relies
                            // on the default.
                            val totalNumberUnit = SharedUtils.convertToDataUnitString(totalBytes.toFloat(), false)
                            emit(
                                Response.Success(
                                    SSLInspectedDataModel(
                                        totalTraffic = totalNumberUnit,
                                        inspectedPercentage = ((sslInspectedPercentage * 10000).toInt() / 100),
                                        trafficData = entries
                                    ),
                                    response.isUpdating
                                ),
                            )
                        }
                    } else {
                        // No first entry still counts as a success, carrying a default-constructed
                        // model and the isUpdating flag.
                        emit(Response.Success(SSLInspectedDataModel(), response.isUpdating))
                    }
                }
                is Response.Error -> {
                    // Only the error value is passed on, not the isUpdating flag.
                    emit(Response.Error(response.error))
                }
            }
        }
    }
}

/**
 * Maps a raw [SSLInspectionResponse] into a list of [SSLInspectedTrafficDataModel].
 *
 * The function creates a list of traffic metrics and calculates the percentage for each,
 * comparing it against the total traffic bytes. It uses [SharedUtils] to convert raw byte
 * values into a human-readable data unit string.
 *
 * @param entries The SSL inspection response object containing aggregated traffic data.
 * @return A list of [SSLInspectedTrafficDataModel] instances, each representing a traffic metric.
 */
internal fun mapTo(entries: SSLInspectionResponse): List<SSLInspectedTrafficDataModel> {

    // Rows are always added in the same order: Traffic, Encrypted, Qualified, Inspected.
    val dataMutableList: ArrayList<SSLInspectedTrafficDataModel> = arrayListOf()

    // Calculate percentages relative to the total bytes.
    val totalTrafficBytes = entries.totalBytes
    // The zero check keeps the division away from 0, so a zero total gives 0 for every fraction.
    // The values are fractions rather than percents: 250 of 1000 bytes gives 0.25.
    val totalEncryptedPercent = if (totalTrafficBytes != 0L) entries.totalEncryptedBytes.getRoundedPercentage(totalTrafficBytes) else 0.0F
    val totalQualifiedPercent = if (totalTrafficBytes != 0L) entries.totalQualifiedBytes.getRoundedPercentage(totalTrafficBytes) else 0.0F
    val totalInspectedPercent = if (totalTrafficBytes != 0L) entries.totalInspectedBytes.getRoundedPercentage(totalTrafficBytes) else 0.0F

    // The Traffic row is the reference for the other rows, so its fraction is fixed at 1.
    dataMutableList.add(
        SSLInspectedTrafficDataModel(
            SharedUtils.convertToDataUnitString(totalTrafficBytes.toFloat()),
            "Traffic",
            1F
        )
    )
    dataMutableList.add(
        SSLInspectedTrafficDataModel(
            SharedUtils.convertToDataUnitString(entries.totalEncryptedBytes.toFloat()),
            "Encrypted",
            totalEncryptedPercent
        )
    )
    dataMutableList.add(
        SSLInspectedTrafficDataModel(
            SharedUtils.convertToDataUnitString(entries.totalQualifiedBytes.toFloat()),
            "Qualified",
            totalQualifiedPercent
        )
    )
    dataMutableList.add(
        SSLInspectedTrafficDataModel(
            SharedUtils.convertToDataUnitString(entries.totalInspectedBytes.toFloat()),
            "Inspected",
            totalInspectedPercent
        )
    )

    // The list always holds exactly four rows.
    return dataMutableList
}

/**
 * The receiver is divided by totalBytes as floats and the ratio goes to formatDouble with 2.
 * Callers check for a zero total first, because float division by 0 gives Infinity or NaN.
 */
fun Long.getRoundedPercentage(totalBytes: Long): Float =
    formatDouble((toFloat() / totalBytes).toDouble(), 2).toFloat()
