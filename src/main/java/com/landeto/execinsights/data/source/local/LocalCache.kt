package com.landeto.execinsights.data.source.local

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.error.DataError
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.utils.SharedUtils
import com.landeto.execinsights.utils.generateCacheKey
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.KClass

/**
 * Serves the cached responses of a request list: Success only when every request has a row,
 * with isUpdating set when any row is older than SharedUtils.hasDatePassed allows (the caller
 * then refreshes from the network); Error when a row is missing or unreadable.
 */
class LocalCache(
    private val appDataCacheDao: AppDataCacheDao,
    private val openTelemetryUtil: OpenTelemetryUtil
) {
    private val json = Json { ignoreUnknownKeys = true }

    @OptIn(InternalSerializationApi::class)
    fun <T : Any> getDataFromCache(
        request: List<RequestObject>,
        modelClass: KClass<T>
    ): Response<List<BaseResponse<T>>> {
        val rows = request.map {
            appDataCacheDao.readValue(it.generateCacheKey()) ?: return Response.Error(DataError.Local.NO_DATA_FOUND)
        }
        return try {
            val data = rows.map { json.decodeFromString(BaseResponse.serializer(modelClass.serializer()), it.value) }
            Response.Success(data, isUpdating = rows.any { SharedUtils.hasDatePassed(it.timestamp) })
        } catch (e: Exception) {
            openTelemetryUtil.addChildSpan("Cache-Read ${modelClass.simpleName}", mapOf("cache.key" to rows.joinToString { it.key }), e)
            Response.Error(DataError.Local.UNKNOWN_ERROR)
        }
    }
}
