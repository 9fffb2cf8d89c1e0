package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.data.response.SSLInspectionResponse
import com.landeto.execinsights.model.SSLInspectedTrafficDataModel
import com.landeto.execinsights.utils.SharedUtils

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

    val dataMutableList: ArrayList<SSLInspectedTrafficDataModel> = arrayListOf()

    // Calculate percentages relative to the total bytes.
    val totalTrafficBytes = entries.totalBytes
    // A zero total makes every share 0 instead of NaN or Infinity from the float division.
    val totalEncryptedPercent = if (totalTrafficBytes != 0L) entries.totalEncryptedBytes.getRoundedPercentage(totalTrafficBytes) else 0.0F
    val totalQualifiedPercent = if (totalTrafficBytes != 0L) entries.totalQualifiedBytes.getRoundedPercentage(totalTrafficBytes) else 0.0F
    val totalInspectedPercent = if (totalTrafficBytes != 0L) entries.totalInspectedBytes.getRoundedPercentage(totalTrafficBytes) else 0.0F

    // Rows are always in this fixed order: Traffic, Encrypted, Qualified, Inspected. Traffic is
    // the whole, so its share is always 1.
    dataMutableList.add(
        SSLInspectedTrafficDataModel(
            SharedUtils.convertToDataUnitString(totalTrafficBytes),
            "Traffic",
            1F
        )
    )
    dataMutableList.add(
        SSLInspectedTrafficDataModel(
            SharedUtils.convertToDataUnitString(entries.totalEncryptedBytes),
            "Encrypted",
            totalEncryptedPercent
        )
    )
    dataMutableList.add(
        SSLInspectedTrafficDataModel(
            SharedUtils.convertToDataUnitString(entries.totalQualifiedBytes),
            "Qualified",
            totalQualifiedPercent
        )
    )
    dataMutableList.add(
        SSLInspectedTrafficDataModel(
            SharedUtils.convertToDataUnitString(entries.totalInspectedBytes),
            "Inspected",
            totalInspectedPercent
        )
    )

    return dataMutableList
}

/**
 * Returns a fraction of 1, not a percentage out of 100. For example, 250 of 1000 gives 0.25. A
 * zero total gives NaN or Infinity rather than throwing.
 */
fun Long.getRoundedPercentage(totalBytes: Long): Float =
    (toFloat() / totalBytes).formatDouble(2).toFloat()
