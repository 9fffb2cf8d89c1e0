/*
 * Turns the repository's SSL inspection volume stream into display rows of app categories ranked
 * by threat count. Invoking the use case collects the repository flow. For each success it maps
 * the entries of the first data element through mapVolumeTo, and emits a mapping error if that
 * element or its entries are null. Repository errors are re-emitted with their error value, and
 * any other response kind is dropped. Each row holds a formatted count and its share of the
 * largest count.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.SSLInspectionDetailResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.SSLInspectedTrafficDataModel
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SSLInspectionVolumeDataUseCase(
    val repository: SecurityRepository
) {

    operator fun invoke(request: List<RequestObject>): Flow<Response<List<SSLInspectedTrafficDataModel>>> =
        flow {
            repository.fetchSSLInspectionVolumeData(request)
                .collect { response ->
                    when (response) {
                        is Response.Success -> {
                            // An empty data list and null entries both reach the null branch. An
                            // empty entries list maps to an empty list and is still emitted as a
                            // success.
                            when (val entries =
                                response.data.getOrNull(0)
                                    ?.entries?.let { mapVolumeTo(it) }) {
                                null -> {
                                    emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                                }

                                else -> {
                                    emit(
                                        Response.Success(
                                            data = entries,
                                            isUpdating = response.isUpdating
                                        )
                                    )
                                }
                            }
                        }

                        is Response.Error -> {
                            emit(Response.Error(response.error))
                        }

                        else -> Unit
                    }
                }
        }

    private fun mapVolumeTo(entries: List<SSLInspectionDetailResponse>): List<SSLInspectedTrafficDataModel> {
        return if (entries.isEmpty()) {
            emptyList()
        } else {
            // The list is non-empty here, so the max is non-null and the !! below holds. If every
            // count is zero, each percent is 0.
            val maxVolumeThreat = entries.maxOfOrNull { it.threatsCount }
            // Rows are sorted by percent in ascending order and then reversed, so they come out in
            // descending order. For example, counts 5, 20 and 10 give percents 0.25, 1 and 0.5,
            // which are listed as 1, 0.5, 0.25. Because the sort is stable before the reverse,
            // tied rows appear in the opposite of their input order.
            entries
                .asSequence()
                .map {
                    SSLInspectedTrafficDataModel(
                        totalTraffic = SharedUtils.formatNumberToMetricString(
                            it.threatsCount.toFloat(),
                            false,
                            false
                        ),
                        text = it.appCategory,
                        // Share relative to the category with the most threats
                        percent = if (maxVolumeThreat!!.toFloat() == 0f) 0f else (it.threatsCount / maxVolumeThreat.toFloat())
                    )
                }.toList().sortedBy { it.percent }.reversed()
        }
    }
}
