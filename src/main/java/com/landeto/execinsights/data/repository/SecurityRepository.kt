/*
 * Exposes the security dashboard's data as flows of responses, one method per data set, on a
 * repository bound to the security endpoint. Most methods hand their request list and an expected
 * response class to the inherited fetchData. The two country threat methods build their own flow
 * instead: they emit one mock-data success when a network connection is reported, or a no-internet
 * error when it is not. The endpoint is set once, at construction.
 */
package com.landeto.execinsights.data.repository

import com.landeto.execinsights.constant.UrlPaths
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.AdvanceThreatEntries
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.MaliciousFilesResponse
import com.landeto.execinsights.data.response.MaliciousTransactionResponse
import com.landeto.execinsights.data.response.PolicyBlockTransactionResponse
import com.landeto.execinsights.data.response.SSLInspectionDetailResponse
import com.landeto.execinsights.data.response.SSLInspectionResponse
import com.landeto.execinsights.data.response.SandboxIncidentResponse
import com.landeto.execinsights.data.response.ThreatDetailModel
import com.landeto.execinsights.data.response.TopApplicationClassResponse
import com.landeto.execinsights.data.response.TopCloudAppsResponse
import com.landeto.execinsights.data.response.TopCountryThreatDetailsResponse
import com.landeto.execinsights.data.response.TopCountryThreatResponse
import com.landeto.execinsights.data.response.TopDepartmentThreatsResponse
import com.landeto.execinsights.data.response.TopURLCategoriesResponse
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.data.source.local.LocalCache
import com.landeto.execinsights.error.DataError
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.utils.MockData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The four sources are passed unchanged to BaseRepository, which supplies fetchData,
 * networkConnection and endPoint.
 */
class SecurityRepository(
    networkSource: ApiService,
    localSource: LocalCache,
    dataBaseSource: AppDataCacheDao,
    openTelemetryUtil: OpenTelemetryUtil
) : BaseRepository(networkSource, localSource, dataBaseSource, openTelemetryUtil) {

    init {
        // Runs after the BaseRepository constructor, so every instance carries the security
        // endpoint before any fetch method can be called on it.
        endPoint = UrlPaths.SECURITY.endpoint
    }

    /**
     * Each delegating method forwards the request list as given, together with the class its
     * response should be read into.
     */
    fun fetchMaliciousTransactionData(request: List<RequestObject>) =
        fetchData(request, MaliciousTransactionResponse::class)

    fun fetchPolicyBlockTransactionData(request: List<RequestObject>) =
        fetchData(request, PolicyBlockTransactionResponse::class)

    fun fetchTopDepartmentThreatsData(request: List<RequestObject>) =
        fetchData(request, TopDepartmentThreatsResponse::class)

    fun fetchTopCloudAppsThreatsData(request: List<RequestObject>) =
        fetchData(request, TopCloudAppsResponse::class)

    fun fetchTopUrlCategoryThreatsData(request: List<RequestObject>) =
        fetchData(request, TopURLCategoriesResponse::class)

    fun fetchTopApplicationClassData(request: List<RequestObject>) =
        fetchData(request, TopApplicationClassResponse::class)

    fun fetchThreatDetailsData(request: List<RequestObject>) =
        fetchData(request, ThreatDetailModel::class)

    fun fetchAdvanceThreatData(request: List<RequestObject>) =
        fetchData(request, AdvanceThreatEntries::class)

    fun fetchSandboxThreatsData(request: List<RequestObject>) =
        fetchData(request, MaliciousFilesResponse::class)

    // Served from mock data; the network check only decides between data and a no-internet error.
    fun fetchTopCountryThreatData(request: List<RequestObject>) = flow {
        // The flow builder is cold, so the connection check runs again each time the flow is
        // collected, not when this method is called.
        if (networkConnection.isNetworkConnectionAvailable()) {
            // The cast sets the emitted value to the same response type that the other fetch
            // methods use for their own data.
            emit(Response.Success(
                MockData.getTopCountryThreatMockData()
            ) as Response<List<BaseResponse<TopCountryThreatResponse>>>)
        } else {
            // Exactly one value is emitted in either branch, after which the flow completes.
            emit(Response.Error(DataError.Network.NO_INTERNET) as Response<List<BaseResponse<TopCountryThreatResponse>>>)
        }
    }

    fun fetchSandboxIncidentsData(request: List<RequestObject>) =
        fetchData(request, SandboxIncidentResponse::class)

    // Served from mock data filtered by the country of the first request.
    fun fetchTopCountryThreatDetailsData(request: List<RequestObject>) = flow {
        if (networkConnection.isNetworkConnectionAvailable()) {
            emit(
                Response.Success(
                    MockData.getTopCountryThreatDetailsMockData(request.getOrNull(0)?.filters?.country.toString())
                ) as Response<List<BaseResponse<TopCountryThreatDetailsResponse>>>
            )
        } else {
            // Same no-internet error path as the top country threats flow, typed for country
            // detail responses.
            emit(
                Response.Error(
                    DataError.Network.NO_INTERNET
                ) as Response<List<BaseResponse<TopCountryThreatDetailsResponse>>>
            )
        }
    }

    fun fetchSSLInspectionData(request: List<RequestObject>) =
        fetchData(request, SSLInspectionResponse::class)

    /**
     * Volume, location and URL all read into SSLInspectionDetailResponse and differ only in the
     * requests the caller passes.
     */
    fun fetchSSLInspectionVolumeData(request: List<RequestObject>) =
        fetchData(request, SSLInspectionDetailResponse::class)

    fun fetchSSLInspectionLocationData(request: List<RequestObject>) =
        fetchData(request, SSLInspectionDetailResponse::class)

    fun fetchSSLInspectionURLData(request: List<RequestObject>) =
        fetchData(request, SSLInspectionDetailResponse::class)
}
