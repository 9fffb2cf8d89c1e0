/*
 * Supplies news and threat data in two ways: one suspend call loads a limited news list straight
 * from the API and returns a single result, while four others return typed flows from the
 * inherited fetchData against the news endpoint set at construction. A small helper compares
 * timestamps so callers can tell whether news was already fetched after it was published.
 */
package com.landeto.execinsights.data.repository

import com.landeto.execinsights.constant.UrlPaths
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.ForYouNewsResponse
import com.landeto.execinsights.data.response.NewsResponseModel
import com.landeto.execinsights.data.response.NewsThreatDetailsResponse
import com.landeto.execinsights.data.response.OtherNewsResponseModelItem
import com.landeto.execinsights.data.response.SpecificThreatDetailResponse
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.data.source.local.LocalCache
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.utils.getErrorMessage

import kotlinx.coroutines.flow.Flow

/**
 * Unlike the other parameters, networkSource is kept as a private property because
 * fetchNewsRecords calls the API directly instead of going through fetchData.
 */
class NewsRepository(
    private val networkSource: ApiService,
    localSource: LocalCache,
    dataBaseSource: AppDataCacheDao,
    openTelemetryUtil: OpenTelemetryUtil
) : BaseRepository(networkSource, localSource, dataBaseSource, openTelemetryUtil) {

    init {
        endPoint = UrlPaths.NEWS.endpoint
    }

    /**
     * Returns a single Response rather than a Flow, and limit is passed unchanged to getNewsList.
     */
    suspend fun fetchNewsRecords(limit: Int): Response<List<NewsResponseModel>> {
        return try {
            val result = networkSource.getNewsList(limit)
            Response.Success(result)
        } catch (e: Exception) {
            Response.Error(e.getErrorMessage())
        }
    }

    /**
     * Breakdown of the News by Threats
     * */
    fun fetchNewsThreatsDetails(requestObjectList: List<RequestObject>): Flow<Response<List<BaseResponse<NewsThreatDetailsResponse>>>> {
        // These four are plain functions returning a Flow, so they can be called outside a
        // coroutine, but the returned Flow can only be collected inside one.
        return fetchData(requestObjectList, NewsThreatDetailsResponse::class)
    }

    /**
     * fetches the threats trends by specific threats type
     * */
    fun fetchSpecificThreatsDetails(
        requestObjectList: List<RequestObject>
    ): Flow<Response<List<BaseResponse<SpecificThreatDetailResponse>>>> {
        return fetchData(requestObjectList, SpecificThreatDetailResponse::class)
    }

    /**
     * fetches the Other News
     * */
    fun fetchOtherNews(
        request: List<RequestObject>
    ): Flow<Response<List<BaseResponse<OtherNewsResponseModelItem>>>> {
        return fetchData(request, OtherNewsResponseModelItem::class)
    }

    /**
     * fetches the News for you
     * */
    fun fetchForYouNews(
        request: List<RequestObject>
    ): Flow<Response<List<BaseResponse<ForYouNewsResponse>>>> {
        return fetchData(request, ForYouNewsResponse::class)
    }

    fun isResponseAlreadyFetched(fetchedTime: Long, publishTime: Long): Boolean {
        // A zero fetchedTime means nothing was fetched yet and gives false; with fetchedTime 1000
        // and publishTime 900 the result is true, and equal times give false.
        return fetchedTime > 0 && fetchedTime > publishTime
    }
}
