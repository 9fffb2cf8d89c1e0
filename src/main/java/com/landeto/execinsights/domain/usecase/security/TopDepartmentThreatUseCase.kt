/*
 * Turns the repository's department-threat results into a list of at most five models, ordered by
 * threat count. invoke maps only the entries of the first response element and forwards them as a
 * Success with the same isUpdating flag. An empty data list becomes ENTRIES_FAILED_ERROR,
 * repository errors pass through, and other Response kinds emit nothing.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.TopDepartmentThreatsResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.security.TopDepartmentThreatsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TopDepartmentThreatUseCase(val repository: SecurityRepository) {

    operator fun invoke(request: List<RequestObject>): Flow<Response<List<TopDepartmentThreatsModel>>> = flow {
        repository.fetchTopDepartmentThreatsData(request).collect { result ->
            when (result) {
                is Response.Success -> {
                    // Only element 0 of the response list is read; any later elements are ignored.
                    val mappedData = result.data.getOrNull(0)?.let { mapTo(entries = it.entries) }
                    mappedData?.let {
                        emit(
                            Response.Success(data = mappedData, isUpdating = result.isUpdating)
                        )
                    } ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                }

                is Response.Error -> emit(Response.Error(result.error))
                else -> Unit
            }
        }
    }

    // Departments sorted by threat count, limited to the top five
    private fun mapTo(entries: List<TopDepartmentThreatsResponse>): List<TopDepartmentThreatsModel> {
        // Both branches sort in descending order of threatsCount, and take(5) is used only when
        // there are more than five entries. For example, counts 3, 9, 1, 7, 5, 2 become 9, 7, 5,
        // 3, 1. The sort is stable, so equal counts keep their input order.
        return (if (entries.size > 5) {
            entries.asSequence().sortedByDescending {
                it.threatsCount
            }.take(5)
        } else {
            entries.asSequence().sortedByDescending {
                it.threatsCount
            }
        }).map {
            // The name and count are copied unchanged; no formatting or percentage is applied
            // here.
            TopDepartmentThreatsModel(
                department = it.departmentName,
                threatCount = it.threatsCount
            )
        }.toList()
    }
}
