/*
 * Produces the top application classes by threat count as display models. invoke wraps the
 * repository fetch in a cold flow, and TopApplicationClassCollector calls mapTo on the first
 * response's entries. mapTo keeps at most five classes, sorted by descending threat count. It
 * formats each count in metric units and scales each count against the largest one into a ratio
 * formatted to two places.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.TopApplicationClassResponse
import com.landeto.execinsights.model.security.TopCategoryModel
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TopApplicationClassUseCase(
    val repository: SecurityRepository
) {

    operator fun invoke(request: List<RequestObject>): Flow<Response<List<TopCategoryModel>>> = flow {
        repository.fetchTopApplicationClassData(request)
            .collect(TopApplicationClassCollector(this, this@TopApplicationClassUseCase))
    }

    internal fun mapTo(entries: List<TopApplicationClassResponse>): List<TopCategoryModel> {
        val sequence = entries.asSequence()
        // The size check only decides whether take(5) is applied; both branches sort in descending
        // order, so at most the five highest counts remain.
        val list = if (entries.size > 5)
            sequence.sortedByDescending { it.threatsCount }.take(5)
        else sequence.sortedByDescending { it.threatsCount }
        // After the descending sort this is the first element; it is null only for empty entries,
        // and then map produces nothing.
        val maxValue = list.maxByOrNull { it.threatsCount }
        // The sequence stays lazy until the final toList. For example, counts 40 and 10 give
        // ratios 1.0 and 0.25, and a zero maximum is replaced by 1 to avoid dividing by zero.
        return list.map { response ->
            val metricFormattedValue = SharedUtils.formatNumberToMetric(response.threatsCount.toFloat())
            // Share of this class relative to the class with the most threats
            val ratioCalculated = formatDouble(
                response.threatsCount.toFloat().div(maxValue?.threatsCount?.takeIf { it != 0L } ?: 1L).toDouble(),
                2
            ).toFloat()
            TopCategoryModel(
                response.appClass,
                SharedUtils.unitValueFormat(metricFormattedValue),
                ratioCalculated
            )
        }.toList()
    }

}
