/*
 * Answers a Risk model request from bundled JSON. getResponse picks the RiskScreenJSONMockData
 * body whose entry matches the requested class. It then decodes that body as a JSON array of
 * BaseResponse wrappers around the model. Callers get the same List<BaseResponse<T>> shape that
 * ApiService.post returns.
 */
package com.landeto.execinsights.utils

import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.FinancialRiskResponse
import com.landeto.execinsights.data.response.RiskEventResponse
import com.landeto.execinsights.data.response.RiskFactorResponse
import com.landeto.execinsights.data.response.RiskFrameworkResponseData
import com.landeto.execinsights.data.response.RiskOngoingAlertResponseModel
import com.landeto.execinsights.data.response.RiskScoreResponse
import com.landeto.execinsights.data.response.RiskScoreTrendResponse
import com.landeto.execinsights.data.response.RiskyAssetDetailResponse
import com.landeto.execinsights.data.response.RiskyAssetDetailTrendResponse
import com.landeto.execinsights.data.response.RiskyAssetScoreEventContributorResponse
import com.landeto.execinsights.data.response.StageOfBreachFactorDetailResponse
import com.landeto.execinsights.data.response.StageOfBreachResponse
import com.landeto.execinsights.data.response.StagesOfBreachContributingFactorResponse
import com.landeto.execinsights.data.response.TopRiskyLocationResponseData
import com.landeto.execinsights.model.risk.AssetOverviewModel
import com.landeto.execinsights.model.risk.AssetRiskInventoryResponse
import com.landeto.execinsights.model.risk.AuthenticatedAssetsEntry
import com.landeto.execinsights.model.risk.DistributionByAuthEntry
import com.landeto.execinsights.utils.mock.RiskScreenJSONMockData
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.KClass

/**
 * Demo-mode answer for a Risk widget model: the matching body of RiskScreenJSONMockData, decoded.
 * A model with no mock body gets an empty list.
 */
@OptIn(InternalSerializationApi::class)
fun <T : Any> getResponse(modelClass: KClass<T>): List<BaseResponse<T>> {
    // Matching uses exact KClass equality. A subclass, or any class not listed here, takes the
    // else branch and returns an empty list without parsing.
    val body = when (modelClass) {
        // Example: RiskScoreResponse::class selects riskScoreResponse, which decodes into
        // List<BaseResponse<RiskScoreResponse>>.
        RiskScoreResponse::class -> RiskScreenJSONMockData.riskScoreResponse
        RiskScoreTrendResponse::class -> RiskScreenJSONMockData.riskScoreTrendData
        RiskEventResponse::class -> RiskScreenJSONMockData.riskEventData
        TopRiskyLocationResponseData::class -> RiskScreenJSONMockData.TOP_RISKY_LOCATION
        RiskOngoingAlertResponseModel::class -> RiskScreenJSONMockData.RISK_ALERTS
        RiskFrameworkResponseData::class -> RiskScreenJSONMockData.RISK_FRAMEWORK
        StageOfBreachResponse::class -> RiskScreenJSONMockData.STAGE_OF_BREACH
        StagesOfBreachContributingFactorResponse::class -> RiskScreenJSONMockData.STAGE_OF_BREACH_CONTRIBUTING_FACTOR
        StageOfBreachFactorDetailResponse::class -> RiskScreenJSONMockData.STAGE_OF_BREACH_CONTRIBUTION_FACTOR_DETAILS
        // The last entries use model classes from model.risk; the lookup depends only on the
        // class.
        DistributionByAuthEntry::class -> RiskScreenJSONMockData.distributionAuthResponse
        AuthenticatedAssetsEntry::class -> RiskScreenJSONMockData.authenticatedAssetResponse
        AssetOverviewModel::class -> RiskScreenJSONMockData.assetOverviewDataResponse
        FinancialRiskResponse::class -> RiskScreenJSONMockData.financialRiskResponseData
        RiskFactorResponse::class -> RiskScreenJSONMockData.financialRiskFactorResponse
        AssetRiskInventoryResponse::class -> RiskScreenJSONMockData.riskyAssetInventoryResponse
        RiskyAssetDetailResponse::class -> RiskScreenJSONMockData.riskyAssetDetailResponse
        RiskyAssetDetailTrendResponse::class -> RiskScreenJSONMockData.riskAssetScoreTrendResponse
        RiskyAssetScoreEventContributorResponse::class -> RiskScreenJSONMockData.riskScoreEventContributorResponse
        else -> return emptyList()
    }
    // Builds a new Json for each call; ignoreUnknownKeys lets the bodies carry fields the model
    // lacks. serializer() is found at run time from the KClass, so the model must be
    // @Serializable. A body that isn't a JSON array of BaseResponse objects makes decodeFromString
    // throw instead of returning an empty list.
    return Json { ignoreUnknownKeys = true }
        .decodeFromString(ListSerializer(BaseResponse.serializer(modelClass.serializer())), body)
}
