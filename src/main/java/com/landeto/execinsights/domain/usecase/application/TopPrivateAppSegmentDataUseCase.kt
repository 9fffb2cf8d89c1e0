/*
 * Turns the repository's top private app segment data into two ranked lists for display, the first
 * by traffic bytes and the second by user count. Each response from the repository is mapped on
 * its own and re-emitted. Within each list, entries are sorted from largest to smallest. Each
 * entry gets a display value and a share of the list's largest value, rounded to two decimals.
 */
package com.landeto.execinsights.domain.usecase.application

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.TopPrivateAppSegmentEntries
import com.landeto.execinsights.model.TopPrivateAppSegmentDetailModel
import com.landeto.execinsights.utils.SharedUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TopPrivateAppSegmentDataUseCase(private val appRepository: ApplicationRepository) {
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<List<TopPrivateAppSegmentDetailModel>>>> =
        flow {
            // The first data set is treated as traffic and the second as feedback; a missing set
            // becomes an empty list, so the outer list always has two elements.
            appRepository.fetchTopPrivateAppSegmentData(request).collect {
                if (it is Response.Success) {
                    val trafficData = it.data.getOrNull(0)?.entries?.let { traffic  ->
                        mapToApplicationDetail(traffic, true)
                    } ?: emptyList()
                    val feedbackData = it.data.getOrNull(1)?.entries?.let { feedback  ->
                        mapToApplicationDetail(feedback, false)
                    } ?: emptyList()

                    // Consumers rely on this order, traffic at index 0 and feedback at index 1,
                    // and the repository's isUpdating flag is passed through unchanged.
                    emit(Response.Success(listOf(trafficData, feedbackData), it.isUpdating))
                } else {
                    emit(Response.Error((it as Response.Error).error))
                }
            }
        }

    /**
     * The flag picks the measure: bytes with a unit-converted value string when true, raw user
     * count when false.
     */
    private fun mapToApplicationDetail(
        data: List<TopPrivateAppSegmentEntries>,
        isTraffic: Boolean
    ): List<TopPrivateAppSegmentDetailModel> {
        return if (isTraffic) {
            // Progress is each value divided by the largest, so the top entry gets 1.0. For
            // example, 500 bytes against a 2000-byte max gives 0.25. The fallback of 1 is used
            // when the data is empty or its largest value is 0.
            val maxValue = data.maxByOrNull { it.bytes }?.bytes?.takeIf { it != 0L } ?: 1L // Find the max bytes
            // Sorting happens after the max is found, so the first mapped entry is the one with
            // percent 1.0 unless every value is zero.
            data.sortedByDescending { it.bytes }.map { entry ->
                val convertedValue = SharedUtils.convertBytesToUnit(entry.bytes)
                TopPrivateAppSegmentDetailModel(
                    segmentId = entry.segmentId,
                    value = "${formatDouble(convertedValue.first.toDouble(), 2)} ${convertedValue.second}",
                    percent = formatDouble((entry.bytes.toFloat() / maxValue).toDouble(), 2).toFloat()
                )
            }
        } else {
            // Same rule for user counts: counts 8 and 2 give percents 1.0 and 0.25, and all-zero
            // counts give 0.0 for every entry.
            val maxValue = data.maxByOrNull { it.userCount }?.userCount?.takeIf { it != 0 } ?: 1 // Find the max user count
            data.sortedByDescending { it.userCount }.map { entry ->
                TopPrivateAppSegmentDetailModel(
                    segmentId = entry.segmentId,
                    value = entry.userCount.toString(),
                    percent = formatDouble((entry.userCount.toFloat() / maxValue).toDouble(), 2).toFloat()
                )
            }
        }
    }
}
