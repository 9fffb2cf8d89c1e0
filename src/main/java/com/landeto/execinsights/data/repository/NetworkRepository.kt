/*
 * Gives the network dashboard one typed call per data set, each a thin wrapper that passes the
 * caller's request list and a response class token to the inherited fetchData. The only state this
 * class touches is the inherited endPoint, set once in the init block to the network path, so all
 * ten fetch methods on an instance use the same endpoint and differ only in the class that types
 * the result. Each call returns a Flow of Response wrapping a list of BaseResponse items of that
 * class, and the caller collects it to get the data.
 */
package com.landeto.execinsights.data.repository

import com.landeto.execinsights.constant.UrlPaths
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.NetworkDeviceDiscoverEntryData
import com.landeto.execinsights.data.response.NetworkInternetTrafficEntryData
import com.landeto.execinsights.data.response.NetworkInternetTransactionEntryData
import com.landeto.execinsights.data.response.NetworkTrafficByLocationEntryData
import com.landeto.execinsights.data.response.NetworkTrafficIncidentEntryData
import com.landeto.execinsights.data.response.NetworkTrafficLocationTunnelData
import com.landeto.execinsights.data.response.NetworkZeroTrustLocationEntryData
import com.landeto.execinsights.data.response.OrganizationTrafficNonUserTrend
import com.landeto.execinsights.data.response.OrganizationTrafficUserTrend
import com.landeto.execinsights.data.response.ZeroTrustLocationDetailResponseData
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.data.source.local.LocalCache
import com.landeto.execinsights.module.OpenTelemetryUtil

import kotlinx.coroutines.flow.Flow

/**
 * All four constructor arguments go straight to BaseRepository; none is kept as a property of this
 * class, so any access to the sources goes through inherited members.
 */
class NetworkRepository(
    networkSource: ApiService,
    localSource: LocalCache,
    dataBaseSource: AppDataCacheDao,
    openTelemetryUtil: OpenTelemetryUtil
) : BaseRepository(networkSource, localSource, dataBaseSource, openTelemetryUtil) {

    /**
     * The superclass constructor finishes before this block runs, so endPoint is assigned here
     * after BaseRepository is built and before a caller can reach any fetch method.
     */
    init {
        endPoint = UrlPaths.NETWORK.endpoint
    }

    suspend fun fetchInternetTrafficData(
        request: List<RequestObject>
    ): Flow<Response<List<BaseResponse<NetworkInternetTrafficEntryData>>>> {
        // The class token is the only argument that differs between these methods, and it must
        // match the type argument in the declared return type; adding a data set means adding a
        // method that pairs a new return type with the same class.
        return fetchData(
            request,
            NetworkInternetTrafficEntryData::class
        )
    }

    suspend fun fetchTrafficByLocationData(
        request: List<RequestObject>
    ): Flow<Response<List<BaseResponse<NetworkTrafficByLocationEntryData>>>> {
        return fetchData(
            request,
            NetworkTrafficByLocationEntryData::class
        )
    }

    /**
     * Location tunnel data has its own method and response class, separate from the per-location
     * traffic above, so a screen that shows both makes two calls.
     */
    suspend fun fetchTrafficByLocationTunnelData(
        request: List<RequestObject>
    ): Flow<Response<List<BaseResponse<NetworkTrafficLocationTunnelData>>>> {
        return fetchData(
            request,
            NetworkTrafficLocationTunnelData::class
        )
    }

    suspend fun fetchDeviceDiscoverData(
        request: List<RequestObject>
    ): Flow<Response<List<BaseResponse<NetworkDeviceDiscoverEntryData>>>> {
        return fetchData(
            request,
            NetworkDeviceDiscoverEntryData::class
        )
    }

    /**
     * User and non-user organization trends come from two separate calls with different result
     * classes, so a chart that combines them has to collect both flows.
     */
    suspend fun fetchOrganizationTrafficTrendData(
        request: List<RequestObject>
    ): Flow<Response<List<BaseResponse<OrganizationTrafficUserTrend>>>> {
        return fetchData(
            request,
            OrganizationTrafficUserTrend::class
        )
    }

    suspend fun fetchOrganizationTrafficNonUserTrendData(
        request: List<RequestObject>
    ): Flow<Response<List<BaseResponse<OrganizationTrafficNonUserTrend>>>> {
        return fetchData(
            request,
            OrganizationTrafficNonUserTrend::class
        )
    }

    suspend fun fetchTrafficIncidentData(
        request: List<RequestObject>
    ): Flow<Response<List<BaseResponse<NetworkTrafficIncidentEntryData>>>> {
        return fetchData(
            request,
            NetworkTrafficIncidentEntryData::class
        )
    }

    /**
     * The zero trust location list and its detail view below are fetched independently; each typed
     * by its own class.
     */
    suspend fun fetchZeroTrustLocationData(
        request: List<RequestObject>
    ): Flow<Response<List<BaseResponse<NetworkZeroTrustLocationEntryData>>>> {
        return fetchData(
            request,
            NetworkZeroTrustLocationEntryData::class
        )
    }

    suspend fun fetchZeroTrustLocationDetailData(
        request: List<RequestObject>
    ): Flow<Response<List<BaseResponse<ZeroTrustLocationDetailResponseData>>>> {
        return fetchData(
            request,
            ZeroTrustLocationDetailResponseData::class
        )
    }

    suspend fun fetchInternetTransactionData(
        request: List<RequestObject>
    ): Flow<Response<List<BaseResponse<NetworkInternetTransactionEntryData>>>> {
        return fetchData(
            request,
            NetworkInternetTransactionEntryData::class
        )
    }

}
