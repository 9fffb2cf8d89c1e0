/*
 * Binds the shared cache-then-network loader to the digital-experience endpoint and exposes one
 * typed fetch per response model. The init block sets endPoint once, so every method posts to the
 * same UrlPaths entry. Each method only chooses the KClass that fetchData uses to decode responses
 * and to re-serialize them for the database cache.
 */
package com.landeto.execinsights.data.repository

import com.landeto.execinsights.constant.UrlPaths
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.AppExperienceDetail
import com.landeto.execinsights.data.response.ApplicationIncidentTypeEntries
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.DigitalExpScoreDetailEntries
import com.landeto.execinsights.data.response.DigitalExpScoreEntries
import com.landeto.execinsights.data.response.EndpointSSEntries
import com.landeto.execinsights.data.response.ImpactingMyUserResponse
import com.landeto.execinsights.data.response.NetworkLatencyEntries
import com.landeto.execinsights.data.response.NotificationEndPointServiceDetail
import com.landeto.execinsights.data.response.UsersEndPointServiceDetail
import com.landeto.execinsights.data.response.ZDXScoreEntries
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.data.source.local.LocalCache
import com.landeto.execinsights.module.OpenTelemetryUtil
import kotlinx.coroutines.flow.Flow

class ExperienceRepository(
    networkSource: ApiService,
    localSource: LocalCache,
    dataBaseSource: AppDataCacheDao,
    openTelemetryUtil: OpenTelemetryUtil,
) :
    BaseRepository(networkSource, localSource, dataBaseSource, openTelemetryUtil) {
    /**
     * Runs after the base constructor leaves endPoint empty; since fetchData reads endPoint only
     * when a flow is collected, this value is in place for every call.
     */
    init {
        this.endPoint = UrlPaths.DIGITAL_EXPERIENCE.endpoint
    }

    suspend fun fetchDigitalExperienceScoreData(request: List<RequestObject>): Flow<Response<List<BaseResponse<DigitalExpScoreEntries>>>> =
        fetchData(request, DigitalExpScoreEntries::class)

    suspend fun fetchDigitalExperienceScoreDetailsData(request: List<RequestObject>): Flow<Response<List<BaseResponse<DigitalExpScoreDetailEntries>>>> =
        fetchData(request, DigitalExpScoreDetailEntries::class)

    /**
     * Uses the same DigitalExpScoreEntries model as fetchDigitalExperienceScoreData, so the two
     * share one serializer and differ only in the request list the caller passes.
     */
    suspend fun fetchAppExperienceData(request: List<RequestObject>): Flow<Response<List<BaseResponse<DigitalExpScoreEntries>>>> =
        fetchData(request, DigitalExpScoreEntries::class)

    suspend fun fetchUserExpIncidentData(request: List<RequestObject>): Flow<Response<List<BaseResponse<ImpactingMyUserResponse>>>> =
        fetchData(request, ImpactingMyUserResponse::class)

    suspend fun fetchNetworkLatencyData(request: List<RequestObject>): Flow<Response<List<BaseResponse<NetworkLatencyEntries>>>> =
        fetchData(request, NetworkLatencyEntries::class)

    /**
     * Not marked suspend: fetchData only builds a cold flow, so this can be called outside a
     * coroutine and no loading starts until collection.
     */
    fun fetchZDXScoreData(request: List<RequestObject>): Flow<Response<List<BaseResponse<ZDXScoreEntries>>>> =
        fetchData(request, ZDXScoreEntries::class)

    suspend fun fetchEndPointSelfServiceData(request: List<RequestObject>): Flow<Response<List<BaseResponse<EndpointSSEntries>>>> =
        fetchData(request, EndpointSSEntries::class)

    suspend fun fetchAppExperienceDetailData(request: List<RequestObject>): Flow<Response<List<BaseResponse<AppExperienceDetail>>>> =
        fetchData(request, AppExperienceDetail::class)

    suspend fun fetchNotificationEndPointServiceData(request: List<RequestObject>): Flow<Response<List<BaseResponse<NotificationEndPointServiceDetail>>>> =
        fetchData(request, NotificationEndPointServiceDetail::class)

    /**
     * Callable without a coroutine, like fetchZDXScoreData; the cache, token check and network
     * call all run only once the flow is collected.
     */
    fun fetchImpactIncidentApplicationData(request: List<RequestObject>): Flow<Response<List<BaseResponse<ApplicationIncidentTypeEntries>>>> =
        fetchData(request, ApplicationIncidentTypeEntries::class)

    /**
     * Like every method here, it emits the cached list first when one exists, then the network
     * list when the cache reports updating or has nothing usable.
     */
    suspend fun fetchUsersEndPointServiceData(request: List<RequestObject>): Flow<Response<List<BaseResponse<UsersEndPointServiceDetail>>>> =
        fetchData(request, UsersEndPointServiceDetail::class)
}
