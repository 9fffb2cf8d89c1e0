/*
 * Maps the repository's authenticated assets stream into display rows. On Success, the first
 * response item's entries go through mapTo and are emitted with the source's isUpdating flag. A
 * missing item or entries list becomes ENTRIES_FAILED_ERROR, and errors pass through unchanged.
 * mapTo orders rows by count and scales each against the largest count.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.AuthenticatedAssetsEntry
import com.landeto.execinsights.model.risk.AuthenticatedAssetsModel
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AuthenticatedAssetsUseCase(private val riskRepository: RiskRepository) {

  operator fun invoke(
      request: List<RequestObject>
  ): Flow<Response<List<AuthenticatedAssetsModel>>> =
      flow<Response<List<AuthenticatedAssetsModel>>> {
        riskRepository.fetchAuthenticatedAssetsData(request).collect { response ->
          when (response) {
            is Response.Success -> {
              response.data.getOrNull(0)?.entries?.let { entries ->
                mapTo(entries)
              }?.let {
                emit(Response.Success(it, response.isUpdating))
              } ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
            }
            is Response.Error -> {
              emit(Response.Error(response.error))
            }
          }
        }
      }

  /**
   * Sorts entries by descending count and gives each a percent relative to the largest count,
   * formatted to two places by formatDouble. For counts 4500 and 1500, the percents come out as
   * 1.0 and about 0.33.
   */
  internal fun mapTo(data: List<AuthenticatedAssetsEntry>): List<AuthenticatedAssetsModel> {

    // The maximum falls back to 1 when the list is empty or its largest count is 0.
    val maxNumber = data.maxByOrNull { it.count }?.count?.takeIf { it != 0L } ?: 1L

    return data.sortedByDescending { it.count }.map {
      val count = it.count
      // The Long count is converted to Float before metric formatting, so very large counts lose
      // precision.
      val pair = SharedUtils.formatNumberToMetric(it.count.toFloat())
      // The fallback keeps maxNumber nonzero, so the division is always defined, and when all
      // counts are 0 every percent is 0.
      val widthPercentage = formatDouble((it.count.toFloat() / maxNumber).toDouble(), 2).toFloat()

      AuthenticatedAssetsModel(
          title = it.deviceType, // OS
          value = SharedUtils.unitValueFormat(pair), // 4.5K
          percent = widthPercentage) // 0.96
    }
  }
}
