/*
 * Supplies the risk screens with typed data streams: each public fetch method takes a list of
 * RequestObject and returns a Flow of Response wrapping a list of BaseResponse for one model type.
 * Every method follows the same branch. It reads the demo_available flag from SecuredPreferences,
 * then either wraps getResponse output for that type in a single Response.Success or delegates to
 * the inherited fetchData with the request list and the type's class. The risk endpoint path is
 * assigned once at construction, so the class keeps no other state of its own and its methods can
 * be called in any order.
 */
package com.landeto.execinsights.data.repository

import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.constant.UrlPaths
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.FinancialRiskResponse
import com.landeto.execinsights.data.response.RiskEntityResponseData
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
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.data.source.local.LocalCache
import com.landeto.execinsights.model.risk.AssetOverviewModel
import com.landeto.execinsights.model.risk.AssetRiskInventoryResponse
import com.landeto.execinsights.model.risk.AuthenticatedAssetsEntry
import com.landeto.execinsights.model.risk.DistributionByAuthEntry
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.utils.getResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// In demo mode every fetch returns bundled mock data instead of calling the API.
class RiskRepository(
    networkSource: ApiService,
    localSource: LocalCache,
    dataBaseSource: AppDataCacheDao,
    openTelemetryUtil: OpenTelemetryUtil
) : BaseRepository(networkSource, localSource, dataBaseSource, openTelemetryUtil) {
    /**
     * Runs at construction, after the BaseRepository constructor, so the inherited endPoint
     * already holds the RISK path before any fetch method on this instance can be called.
     */
    init {
        endPoint = UrlPaths.RISK.endpoint
    }

    /**
     * Same shape as every method below. For example, with demo_available stored as true, the
     * caller collects exactly one Response.Success built by getResponse(RiskScoreResponse::class).
     * With the key absent or false, the request list goes to fetchData and that flow's emissions
     * are returned instead.
     */
    fun fetchRiskScoreData(request: List<RequestObject>): Flow<Response<List<BaseResponse<RiskScoreResponse>>>> {
        // The flag is read on every call rather than cached, so switching demo mode takes effect
        // on the next fetch; a missing key falls back to false and therefore to the network
        // branch.
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            // flowOf emits the single wrapped value and then completes, so collectors of the demo
            // branch see no other Response state.
            flowOf(Response.Success(getResponse(RiskScoreResponse::class)))
        } else {
            // The class token tells the generic fetchData which model type to produce; the request
            // list is handed over unchanged.
            fetchData(request, RiskScoreResponse::class)
        }
    }

    /**
     * Asset overview counterpart; its model type comes from the risk model package rather than
     * data.response, but the branch logic is the same.
     */
    fun fetchAssetOverviewData(request: List<RequestObject>): Flow<Response<List<BaseResponse<AssetOverviewModel>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(AssetOverviewModel::class)))
        } else {
            fetchData(request, AssetOverviewModel::class)
        }
    }

    /**
     * Demo and network paths both key off DistributionByAuthEntry::class, so the two branches
     * produce the same element type.
     */
    fun fetchAssetDistributionByAuthData(request: List<RequestObject>): Flow<Response<List<BaseResponse<DistributionByAuthEntry>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(DistributionByAuthEntry::class)))
        } else {
            fetchData(request, DistributionByAuthEntry::class)
        }
    }

    /**
     * Authenticated asset entries, following the shared demo-or-network branch.
     */
    fun fetchAuthenticatedAssetsData(request: List<RequestObject>): Flow<Response<List<BaseResponse<AuthenticatedAssetsEntry>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(AuthenticatedAssetsEntry::class)))
        } else {
            fetchData(request, AuthenticatedAssetsEntry::class)
        }
    }

    /**
     * The request list is ignored entirely when demo mode is on, so filters in it have no effect
     * on the bundled data.
     */
    fun fetchTopRiskyLocationData(request: List<RequestObject>): Flow<Response<List<BaseResponse<TopRiskyLocationResponseData>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(TopRiskyLocationResponseData::class)))
        } else {
            fetchData(request, TopRiskyLocationResponseData::class)
        }
    }

    /**
     * Risk framework data through the same branch, typed as RiskFrameworkResponseData.
     */
    fun fetchRiskFrameworkData(request: List<RequestObject>): Flow<Response<List<BaseResponse<RiskFrameworkResponseData>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(RiskFrameworkResponseData::class)))
        } else {
            fetchData(request, RiskFrameworkResponseData::class)
        }
    }

    /**
     * Risk entity data through the same branch, typed as RiskEntityResponseData.
     */
    fun fetchRiskEntityData(request: List<RequestObject>): Flow<Response<List<BaseResponse<RiskEntityResponseData>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(RiskEntityResponseData::class)))
        } else {
            fetchData(request, RiskEntityResponseData::class)
        }
    }

    /**
     * Stage-of-breach data, typed as StageOfBreachResponse in both branches.
     */
    fun fetchStageOfBreachData(request: List<RequestObject>): Flow<Response<List<BaseResponse<StageOfBreachResponse>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(StageOfBreachResponse::class)))
        } else {
            fetchData(request, StageOfBreachResponse::class)
        }
    }

    /**
     * Has the same body and model type as fetchStageOfBreachAllContributingFactorData below, so
     * any difference in results between the two comes only from the request list the caller
     * passes; in demo mode both return identical data.
     */
    fun fetchStageOfBreachContributingFactorData(request: List<RequestObject>): Flow<Response<List<BaseResponse<StagesOfBreachContributingFactorResponse>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(StagesOfBreachContributingFactorResponse::class)))
        } else {
            fetchData(request, StagesOfBreachContributingFactorResponse::class)
        }
    }

    fun fetchStageOfBreachAllContributingFactorData(request: List<RequestObject>): Flow<Response<List<BaseResponse<StagesOfBreachContributingFactorResponse>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(StagesOfBreachContributingFactorResponse::class)))
        } else {
            fetchData(request, StagesOfBreachContributingFactorResponse::class)
        }
    }

    /**
     * The demo branch yields whatever getResponse builds for RiskScoreTrendResponse, independent
     * of any range carried in the request.
     */
    fun fetchRiskScoreTrendData(request: List<RequestObject>): Flow<Response<List<BaseResponse<RiskScoreTrendResponse>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(RiskScoreTrendResponse::class)))
        } else {
            fetchData(request, RiskScoreTrendResponse::class)
        }
    }

    /**
     * Risky asset details, typed as RiskyAssetDetailResponse in both branches.
     */
    fun fetchRiskyAssetDetails(request: List<RequestObject>): Flow<Response<List<BaseResponse<RiskyAssetDetailResponse>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(RiskyAssetDetailResponse::class)))
        } else {
            fetchData(request, RiskyAssetDetailResponse::class)
        }
    }

    /**
     * Trend data for risky asset details, typed as RiskyAssetDetailTrendResponse.
     */
    fun fetchRiskyAssetDetailsTrendData(request: List<RequestObject>): Flow<Response<List<BaseResponse<RiskyAssetDetailTrendResponse>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(RiskyAssetDetailTrendResponse::class)))
        } else {
            fetchData(request, RiskyAssetDetailTrendResponse::class)
        }
    }

    /**
     * Events contributing to a risky asset's score, typed as
     * RiskyAssetScoreEventContributorResponse in both branches.
     */
    fun fetchEventContributingRiskScore(request: List<RequestObject>): Flow<Response<List<BaseResponse<RiskyAssetScoreEventContributorResponse>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(RiskyAssetScoreEventContributorResponse::class)))
        } else {
            fetchData(request, RiskyAssetScoreEventContributorResponse::class)
        }
    }

    /**
     * Risk events, typed as RiskEventResponse.
     */
    fun fetchRiskEventData(request: List<RequestObject>): Flow<Response<List<BaseResponse<RiskEventResponse>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(RiskEventResponse::class)))
        } else {
            fetchData(request, RiskEventResponse::class)
        }
    }

    /**
     * Ongoing risk alerts, typed as RiskOngoingAlertResponseModel.
     */
    fun fetchRiskAlertData(request: List<RequestObject>): Flow<Response<List<BaseResponse<RiskOngoingAlertResponseModel>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(RiskOngoingAlertResponseModel::class)))
        } else {
            fetchData(request, RiskOngoingAlertResponseModel::class)
        }
    }

    /**
     * Financial risk data, typed as FinancialRiskResponse in both branches.
     */
    fun fetchFinancialRiskData(request: List<RequestObject>): Flow<Response<List<BaseResponse<FinancialRiskResponse>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(FinancialRiskResponse::class)))
        } else {
            fetchData(request, FinancialRiskResponse::class)
        }
    }

    /**
     * Financial risk factors use the RiskFactorResponse type rather than a financial-specific
     * model.
     */
    fun fetchFinancialRiskFactorData(request: List<RequestObject>): Flow<Response<List<BaseResponse<RiskFactorResponse>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(RiskFactorResponse::class)))
        } else {
            fetchData(request, RiskFactorResponse::class)
        }
    }

    /**
     * Like the overview and auth entry methods, its model lives in the risk model package rather
     * than data.response.
     */
    fun fetchAssetRiskInventoryData(request: List<RequestObject>): Flow<Response<List<BaseResponse<AssetRiskInventoryResponse>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(AssetRiskInventoryResponse::class)))
        } else {
            fetchData(request, AssetRiskInventoryResponse::class)
        }
    }

    /**
     * A new fetch method follows this same shape, passing the same model class to getResponse and
     * fetchData so that both branches produce one element type.
     */
    fun fetchStageOfBreachFactorDetailData(request: List<RequestObject>): Flow<Response<List<BaseResponse<StageOfBreachFactorDetailResponse>>>> {
        return if (SecuredPreferences.getBoolean("demo_available", false)) {
            flowOf(Response.Success(getResponse(StageOfBreachFactorDetailResponse::class)))
        } else {
            fetchData(request, StageOfBreachFactorDetailResponse::class)
        }
    }
}
