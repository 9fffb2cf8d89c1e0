package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.StageOfBreachFactorDetailResponse
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.risk.RiskFactorDetail
import com.landeto.execinsights.model.risk.RiskFactorOtherRecommendations
import com.landeto.execinsights.model.risk.RiskFactorRecommendedAction
import com.landeto.execinsights.model.risk.StageOfBreachFactorDetailModel
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The class responsible for fetching details about factors contributing to a risk associated with a specific breach stage.
 * @param riskRepository The repository instance used for fetching stages of breach factor detail data.
 */
class StagesOfBreachFactorDetailUseCase(private val riskRepository: RiskRepository) {

    /**
     * Executes the use case to retrieve details about factors contributing to a risk associated with a specific breach stage.
     *
     * @return A Flow emitting the detailed factors contributing to the risk specific to the breach stage.
     */
    operator fun invoke(request: List<RequestObject>):
            Flow<Response<StageOfBreachFactorDetailModel>> = flow {

        // Unlike the breach data use case, every success is emitted, even with missing sections.
        // Missing parts fall back to defaults instead of an error.
        riskRepository.fetchStageOfBreachFactorDetailData(request).collect { response ->
            when (response) {
                is Response.Success -> {
                    emit(Response.Success(mapApiResponseToModel(response.data), response.isUpdating))
                }

                is Response.Error -> {
                    emit(Response.Error(response.error))
                }

                else -> Unit
            }
        }
    }

    /**
     * Maps the API response sections into the factor detail model: index 0 holds the factor detail,
     * index 1 the recommended action and sub-factor count, index 2 the other recommendations
     * and index 3 the score trend.
     */
    private fun mapApiResponseToModel(apiResponse: List<BaseResponse<StageOfBreachFactorDetailResponse>>):
            StageOfBreachFactorDetailModel {
        // If there is no trend section, this list is empty, so the chart gets no points and
        // graphReportedDates is null.
        val lineChartEntries = apiResponse.getOrNull(3)?.entries.orEmpty()
        // Chart points are ordered by ascending endTime, whatever order the API returns them in.
        val lineChartData = lineChartEntries.sortedBy { data -> data.endTime }.mapTo()

        // The sub-factor count comes from the first entry of section 1 and defaults to 0 when that
        // entry is missing.
        val subFactor = apiResponse.getOrNull(1)?.entries?.firstOrNull()?.subFactors ?: 0

        // If section 0 has no entry, a default RiskFactorDetail is used, and the sub-factor count
        // and chart data computed above are not attached.
        val riskFactorDetail = apiResponse.getOrNull(0)?.entries?.firstOrNull()?.let { data ->
            RiskFactorDetail(
                factorName = data.factorName,
                score = formatDouble(data.score.toDouble(), 2),
                weight = formatDouble(data.weight.toDouble(), 2),
                severity = data.severity,
                licensed = data.licensed,
                subFactors = subFactor,
                chartData = lineChartData,
                dateRange =
                if (lineChartEntries.isNotEmpty()) {
                    // The dates are formatted as MMMDD from the earliest and latest endTime of
                    // lineChartEntries.
                    val startTime = SharedUtils.convertTimeToFormattedDate(
                        lineChartEntries.sortedBy { it.endTime }.first().endTime, TimeFormat.MMMDD
                    )

                    val endTime = SharedUtils.convertTimeToFormattedDate(
                        lineChartEntries.sortedBy { it.endTime }.last().endTime, TimeFormat.MMMDD
                    )

                    Pair(startTime, endTime)
                } else {
                    Pair("", "")
                }
            )
        } ?: RiskFactorDetail()

        // List fields are joined with commas, so ["a", "b"] becomes "a,b". A missing section 1
        // entry yields a default RiskFactorRecommendedAction.
        val riskRecommendedAction = apiResponse.getOrNull(1)?.entries?.firstOrNull()?.let { data ->
            RiskFactorRecommendedAction(
                recommendationAction = data.recommendationAction.joinToString(","),
                recommendationDescription = data.recommendationDescription.joinToString(","),
            )
        } ?: RiskFactorRecommendedAction()

        // A missing section 2 gives an empty list instead of null.
        val otherRecommendations =
            apiResponse.getOrNull(2)?.entries?.mapRecTo().orEmpty()

        return StageOfBreachFactorDetailModel(
            riskFactorDetail, riskRecommendedAction, otherRecommendations
        )
    }

    /**
     * This method creates a list of line chart data points.
     */
    private fun List<StageOfBreachFactorDetailResponse>.mapTo(): List<LineChartDataPoint> {
        // One point per entry, in list order: x is endTime and y is score.
        return List(this.size) { i ->
            this.getOrNull(i).let { data ->
                LineChartDataPoint(
                    (data?.endTime ?: i.toLong()).toFloat(),
                    data?.score ?: 0f
                )
            }
        }
    }

    /**
     * This method creates a list of recommendations.
     */
    private fun List<StageOfBreachFactorDetailResponse>.mapRecTo(): List<RiskFactorOtherRecommendations> {
        // One recommendation per entry. The problem list is comma-joined, and recommendationAction
        // is passed through unchanged as apiIdentifierUrl.
        return List(this.size) { i ->
            this.getOrNull(i)?.let { data ->
                RiskFactorOtherRecommendations(
                    catName = data.categoryName,
                    cardName = data.cardName,
                    severity = data.severity,
                    problem = data.problem.joinToString(","),
                    recommendationAction = data.recommendationAction,
                )
            } ?: RiskFactorOtherRecommendations()
        }
    }
}
