/*
 * Supplies application-usage data to callers as Kotlin Flows of Response values, with one method
 * per chart or table type. Construction passes the API service, local cache, database DAO and
 * telemetry helper to the base repository and sets the APPLICATION endpoint. The first three fetch
 * methods hand the request list and a model class to the inherited fetchData. The remaining
 * methods build a cold flow that checks connectivity when collected and emits either a Success
 * built from a MockData getter or a NO_INTERNET error. No work starts until a caller collects the
 * returned flow.
 */
package com.landeto.execinsights.data.repository

import com.landeto.execinsights.constant.UrlPaths
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.ApplicationResponse
import com.landeto.execinsights.data.response.ApplicationTrafficEntries
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.TopApplicationCategoryEntries
import com.landeto.execinsights.data.response.TopPrivateAppSegmentEntries
import com.landeto.execinsights.data.response.TopPrivateAppSegmentTrafficEntries
import com.landeto.execinsights.data.response.TopUserGroupBySegmentDetail
import com.landeto.execinsights.data.response.WhereApplicationAccessedDataEntries
import com.landeto.execinsights.data.response.WhereApplicationAccessedEntries
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.data.source.local.LocalCache
import com.landeto.execinsights.error.DataError
import com.landeto.execinsights.model.BarChartDataPoints
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.utils.MockData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * All four sources go straight to BaseRepository, and this class declares no fields of its own.
 */
class ApplicationRepository(
    networkSource: ApiService,
    localSource: LocalCache,
    dataBaseSource: AppDataCacheDao,
    openTelemetryUtil: OpenTelemetryUtil,
) : BaseRepository(networkSource, localSource, dataBaseSource, openTelemetryUtil) {

    /**
     * This runs after the BaseRepository constructor, so the inherited endPoint already holds the
     * APPLICATION path before any fetch method can be called on this instance.
     */
    init {
        endPoint = UrlPaths.APPLICATION.endpoint
    }

    suspend fun fetchTopApplicationCategoryData(
        request: List<RequestObject>,
    ): Flow<Response<List<BaseResponse<TopApplicationCategoryEntries>>>> {
        // The KClass argument tells the shared fetchData which entry type to produce, which gives
        // the result its BaseResponse<TopApplicationCategoryEntries> type.
        return fetchData(request = request, modelClass = TopApplicationCategoryEntries::class)
    }

    /**
     * This is the same delegation as above, but the function is not suspend, and only the model
     * class differs.
     */
    fun fetchTopApplicationTrafficData(
        request: List<RequestObject>,
    ): Flow<Response<List<BaseResponse<ApplicationTrafficEntries>>>> {
        return fetchData(request = request, modelClass = ApplicationTrafficEntries::class)
    }

    suspend fun fetchTopPrivateAppSegmentData(
        request: List<RequestObject>,
    ): Flow<Response<List<BaseResponse<TopPrivateAppSegmentEntries>>>> {
        return fetchData(request = request, modelClass = TopPrivateAppSegmentEntries::class)
    }

    fun fetchTopPrivateAppSegmentTrafficData(
        request: List<RequestObject>,
    ): Flow<Response<List<BaseResponse<TopPrivateAppSegmentTrafficEntries>>>> {
        // The flow builder is cold, so nothing inside runs until a collector subscribes, and each
        // new collection checks connectivity again.
        return flow {
            // Connectivity is read at collection time, so one flow collected first online and then
            // offline yields a Success and then an Error.
            if (networkConnection.isNetworkConnectionAvailable()) {
                emit(Response.Success(MockData.getTopPrivateAppSegmentTrafficData()))
            } else {
                // An offline collector gets a single Error carrying DataError.Network.NO_INTERNET
                // and no data, and the flow then completes.
                emit(Response.Error(DataError.Network.NO_INTERNET))
            }
        }
    }

    /**
     * This follows the same connectivity-then-emit pattern, so each collection emits a single
     * Response.
     */
    fun fetchWhereApplicationAccessedData(
        request: List<RequestObject>,
    ): Flow<Response<List<BaseResponse<WhereApplicationAccessedEntries>>>> {
        return flow {
            if (networkConnection.isNetworkConnectionAvailable()) {
                emit(Response.Success(MockData.getWhereApplicationAccessedData()))
            } else {
                emit(Response.Error(DataError.Network.NO_INTERNET))
            }
        }
    }

    /**
     * This shares the WhereApplicationAccessedDataEntries type with
     * fetchWhereApplicationAccessedUserData, and the two differ only in which MockData getter
     * fills the Success.
     */
    fun fetchWhereApplicationAccessedTrafficData(
        request: List<RequestObject>,
    ): Flow<Response<List<BaseResponse<WhereApplicationAccessedDataEntries>>>> {
        return flow {
            if (networkConnection.isNetworkConnectionAvailable()) {
                emit(Response.Success(MockData.getWhereApplicationAccessedTrafficData()))
            } else {
                emit(Response.Error(DataError.Network.NO_INTERNET))
            }
        }
    }

    fun fetchWhereApplicationAccessedUserData(
        request: List<RequestObject>,
    ): Flow<Response<List<BaseResponse<WhereApplicationAccessedDataEntries>>>> {
        return flow {
            if (networkConnection.isNetworkConnectionAvailable()) {
                emit(Response.Success(MockData.getWhereApplicationAccessedUserData()))
            } else {
                emit(Response.Error(DataError.Network.NO_INTERNET))
            }
        }
    }

    /**
     * The Success value comes from MockData.getTopAppUserGroupSegmentDetail, typed as
     * TopUserGroupBySegmentDetail entries.
     */
    fun fetchTopAppSegmentByUserGroupDetail(
        request: List<RequestObject>,
    ): Flow<Response<List<BaseResponse<TopUserGroupBySegmentDetail>>>> {
        return flow {
            if (networkConnection.isNetworkConnectionAvailable()) {
                emit(Response.Success(MockData.getTopAppUserGroupSegmentDetail()))
            } else {
                emit(Response.Error(DataError.Network.NO_INTERNET))
            }
        }
    }

    /**
     * This returns ApplicationResponse entries rather than the detail type used by
     * fetchTopAppSegmentByUserGroupDetail.
     */
    fun fetchTopAppSegmentByUserGroup(
        request: List<RequestObject>,
    ): Flow<Response<List<BaseResponse<ApplicationResponse>>>> {
        return flow {
            if (networkConnection.isNetworkConnectionAvailable()) {
                emit(Response.Success(MockData.getTopAppSegmentByUser()))
            } else {
                emit(Response.Error(DataError.Network.NO_INTERNET))
            }
        }
    }

    /**
     * The Success value is a list of BaseResponse wrapping BarChartDataPoints, so it already has
     * the shape of bar-chart points.
     */
    fun fetchUsageInsightData(
        request: List<RequestObject>,
    ): Flow<Response<List<BaseResponse<BarChartDataPoints>>>> {
        return flow {
            if (networkConnection.isNetworkConnectionAvailable()) {
                emit(Response.Success(MockData.getUsageInsightUser()))
            } else {
                emit(Response.Error(DataError.Network.NO_INTERNET))
            }
        }
    }
}
