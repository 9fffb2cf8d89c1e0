/*
 * Loads typed data cache-first: fetchData emits any cached success at once, stops with a refresh
 * error when the token is expired and no refresh is running, and otherwise calls the network only
 * if the cache is updating or returned an error. Successful network entries are re-serialized into
 * the database cache under each matching request's key and traced as a telemetry span. Subclasses
 * set endPoint before the flow is collected. Exceptions from the flow body are logged, traced and
 * emitted as an error.
 */
package com.landeto.execinsights.data.repository

import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.data.source.local.LocalCache
import com.landeto.execinsights.error.OneIdExpiryError
import com.landeto.execinsights.error.RootError
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.module.createLogger
import com.landeto.execinsights.utils.INetworkStatus
import com.landeto.execinsights.utils.SharedUtils
import com.landeto.execinsights.utils.generateCacheKey
import com.landeto.execinsights.utils.getErrorMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.reflect.KClass

abstract class BaseRepository(
    private val networkSource: ApiService,
    private val localSource: LocalCache,
    private val dataBaseSource: AppDataCacheDao,
    internal val openTelemetryUtil: OpenTelemetryUtil
) : KoinComponent {

    /**
     * Empty until a subclass assigns it; it is read only when a fetchData flow is collected, not
     * when the flow is built.
     */
    protected var endPoint: String = ""

    protected val networkConnection: INetworkStatus by inject()
    @OptIn(InternalSerializationApi::class)
    protected fun <T : Any> fetchData(
        request: List<RequestObject>,
        modelClass: KClass<T>
    ): Flow<Response<List<BaseResponse<T>>>> =
        flow {
            val localNetworkResponse = localSource.getDataFromCache(request, modelClass)
            var refreshData = false
            if (localNetworkResponse is Response.Success) {
                refreshData = localNetworkResponse.isUpdating
                emit(localNetworkResponse)
            }
            // An expired token with no refresh running ends the flow with a refresh error
            if (SharedUtils.checkIsTokenExpired()) {
                // When a refresh is already running, the expired token is passed over and loading
                // goes on to the cache check below.
                val refreshTokenInProgress = SecuredPreferences.getBoolean("refresh_token_in_progress", false)
                if (!refreshTokenInProgress) {
                    emit(
                        Response.Error(
                            OneIdExpiryError.ZSA_REFRESH_TOKEN
                                    as RootError
                        )
                    )
                    return@flow
                }
            }

            // A cached success with isUpdating false skips the network entirely, so the flow ends
            // after emitting the cached value.
            if (refreshData || localNetworkResponse is Response.Error) {
                val resp = networkSource.post(
                    request = request,
                    endPoint = endPoint,
                    modelClass
                )
                var apiResponseTime = 0L

                // Responses are paired with requests by position, so request[index] supplies each
                // cache key; only "SUCCESS" entries are written, while apiResponseTime sums every
                // entry, e.g. 120 and 80 give "200 ms".
                resp.forEachIndexed { index, baseResponse ->
                    val baseReposne = Json.encodeToString(BaseResponse.serializer(modelClass.serializer()), baseResponse)
                    apiResponseTime +=baseResponse.apiResponseTime
                    if (baseResponse.status == "SUCCESS") {
                        dataBaseSource.writeValue(
                            request[index].generateCacheKey(),
                            baseReposne
                        )
                    }
                }
                // selectedFilter keeps only the last request's filters, while widgetId joins all
                // widget ids with no separator, e.g. ids A and B give "AB".
                var selectedFilter = ""
                var widgetId = ""
                request.forEach {
                    selectedFilter = it.filters.toString()
                    widgetId += it.widgetId
                }
                openTelemetryUtil.addChildSpan(
                    "HTTP-Request ${modelClass.simpleName}$selectedFilter", mapOf(
                        "selected.filter" to selectedFilter,
                        "widget.id" to widgetId,
                        "http.request" to request.toString(),
                        "http.response" to resp.toString(),
                        "http.response.time" to "$apiResponseTime ms",
                    )
                )

                // Includes non-SUCCESS entries even though they were not written to the database
                // cache.
                emit(Response.Success(data = resp))
            }
        }.catch {
            // The span repeats the success path's filter and widget attributes but carries the
            // throwable in place of response fields.
            val logger = createLogger()
            logger.error(it.message ?: "Exception", Exception(it.message, it.cause))
            var selectedFilter = ""
            var widgetId = ""
            request.forEach {
                selectedFilter = it.filters.toString()
                widgetId += it.widgetId
            }
            openTelemetryUtil.addChildSpan(
                "HTTP-Request ${modelClass.simpleName}$selectedFilter", mapOf(
                    "selected.filter" to selectedFilter,
                    "widget.id" to widgetId,
                    "http.request" to request.toString(),
                ), it
            )
            // Ends the flow with an error value, so collectors receive a Response rather than the
            // exception raised in the body.
            emit(Response.Error(it.getErrorMessage() as RootError))
        }
}
