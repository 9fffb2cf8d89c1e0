/*
 * Turns the repository's URL-category threat results into at most five display models, ranked by
 * threat count. The invoke operator collects the repository flow and, for each success, maps the
 * entries of the first data item. An error is re-emitted with its original error, and any other
 * response kind is dropped. Each model carries the category, a formatted count and a two-decimal
 * share of the largest count.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.TopURLCategoriesResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.security.TopCategoryModel
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TopUrlCategoryUseCase(val repository: SecurityRepository) {

    /**
     * Returns a cold flow, so the repository is queried only when a collector subscribes.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<TopCategoryModel>>> {

        return flow {
            repository.fetchTopUrlCategoryThreatsData(request).collect {
                when (it) {
                    is Response.Success -> {
                        // Empty data or null entries leave this null, which is emitted as
                        // ENTRIES_FAILED_ERROR; a successful result keeps the source's isUpdating
                        // flag.
                        val data = it.data.getOrNull(0)?.entries?.let { response ->
                            mapTo(response)
                        }
                        data?.let { categories ->
                            emit(
                                Response.Success(
                                    categories,
                                    it.isUpdating
                                )
                            )
                        } ?: emit(
                            Response.Error(
                                MappingError.ENTRIES_FAILED_ERROR
                            )
                        )
                    }
                    is Response.Error -> emit(
                        Response.Error(
                            it.error
                        )
                    )
                    else -> {}
                }
            }
        }
    }

    /**
     * An empty list has no maximum, so the result is an empty list rather than an error.
     */
    private fun mapTo(list: List<TopURLCategoriesResponse>): List<TopCategoryModel> {
        val baseCategory = if (list.size > 5) {
            list.sortedByDescending {
                it.threatsCount
            }.asSequence().take(5)
        } else {
            list.sortedByDescending {
                it.threatsCount
            }.asSequence()
        }.maxByOrNull {
            it.threatsCount
        }

        // Each entry's share is relative to the highest threat count among the top five
        return baseCategory?.let { base ->
            list.sortedByDescending {
                it.threatsCount
            }.asSequence().take(5).map {
                TopCategoryModel(
                    it.urlCategories,
                    SharedUtils.unitValueFormat(
                        SharedUtils.formatNumberToMetric(it.threatsCount.toFloat())
                    ),
                    formatDouble(
                        (
                            it.threatsCount /
                                base.threatsCount.coerceAtLeast(1).toFloat()
                            ).toDouble(),
                        2
                    ).toFloat()
                )
            }
        }?.toList() ?: emptyList()
    }
}
