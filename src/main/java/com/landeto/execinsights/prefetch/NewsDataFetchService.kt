/*
 * Prefetches and serves the news page's data by building one request per widget and passing it to
 * a matching use case from Koin. Each fetch method returns that use case's Flow untouched, so
 * callers decide when and how to collect it. syncNewsPageData runs the two article list fetches in
 * the background, one after the other, and drops the emitted values. Only the coroutine scope is
 * shared state; the request builders keep nothing between calls.
 */
package com.landeto.execinsights.prefetch

import com.landeto.execinsights.constant.Fields
import com.landeto.execinsights.constant.PageIds
import com.landeto.execinsights.constant.ViewIds
import com.landeto.execinsights.constant.WidgetIds
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.Filter
import com.landeto.execinsights.data.request.RequestObjectProvider
import com.landeto.execinsights.domain.usecase.news.ForYouNewsRecordsUseCase
import com.landeto.execinsights.domain.usecase.news.NewsThreadsDetailsUseCase
import com.landeto.execinsights.domain.usecase.news.OtherNewsRecordsUseCase
import com.landeto.execinsights.domain.usecase.news.SpecificThreatDetailUseCase
import com.landeto.execinsights.model.NewsArticle
import com.landeto.execinsights.model.news.NewsThreadsDetailData
import com.landeto.execinsights.model.news.SpecificThreatData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NewsDataFetchService : KoinComponent {

    /**
     * SupervisorJob keeps a failed sync coroutine from cancelling the scope, so later
     * syncNewsPageData calls can still launch; IO suits the blocking work the use cases may do.
     */
    private val executionScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun syncNewsPageData() {
        executionScope.launch {
            // collect() with no action suspends until the flow completes and throws each value
            // away, so other news is requested only after the for-you flow finishes, and only the
            // effects of running the flows remain.
            fetchForYouNewsData().collect()
            fetchOtherNewsData().collect()
        }
    }

    /**
     * Requests the threat details tied to one article, using the article id as the filter; the
     * result comes only when the caller collects the returned flow.
     */
    fun fetchNewsThreatsDetail(articleId: Long): Flow<Response<List<NewsThreadsDetailData>>> {

        val requestObject = RequestObjectProvider.createRequestObject(
            pageId = PageIds.NEWS,
            viewId = ViewIds.ORG_SPECIFIC_THREAT,
            widgetId = WidgetIds.ORG_SPECIFIC_THREATS_DETAILS,
            fields = listOf(
                Fields.ID, Fields.NAME, Fields.DESCRIPTION, Fields.IMPACTED_USERS_COUNT, Fields.IMPACTED_DEPT_COUNT,
                Fields.SEVERITY_SCORE, Fields.BLOCKED, Fields.FIRST_BLOCKED_DATE, Fields.PROTECTION_STATUS, Fields.RECOMMENDATIONS
            ),
            filter = Filter(articleId = articleId)
        )

        // inject is a lazy Koin delegate, but it is read on the next line, so the use case is
        // resolved again on each call.
        val useCase by inject<NewsThreadsDetailsUseCase>()
        return useCase.invoke(listOf(requestObject))
    }

    /**
     * Same widget as the article threat details but a product view, filtered by threat id.
     */
    fun fetchThreatsDetail(threatId: Int): Flow<Response<List<SpecificThreatData>>> {

        val requestObject = RequestObjectProvider.createRequestObject(
            pageId = PageIds.NEWS,
            viewId = ViewIds.ORG_SPECIFIC_THREAT_PRODUCT,
            widgetId = WidgetIds.ORG_SPECIFIC_THREATS_DETAILS,
            fields = listOf(Fields.ID, Fields.NAME, Fields.ENTITLED, Fields.DEPLOYED),
            filter = Filter(threatId = threatId)
        )

        val useCase by inject<SpecificThreatDetailUseCase>()
        return useCase.invoke(listOf(requestObject))
    }

    /**
     * Asks for every field with no filter and no ordering, so the result rests on the server's
     * defaults.
     */
    fun fetchOtherNewsData(): Flow<Response<List<NewsArticle>>> {
        val requestObject = RequestObjectProvider.createRequestObject(
            pageId = PageIds.NEWS,
            viewId = ViewIds.ALL_NEWS,
            widgetId = WidgetIds.GENERAL,
            fields = listOf(Fields.ALL)
        )

        val useCase by inject<OtherNewsRecordsUseCase>()
        return useCase.invoke(listOf(requestObject))
    }

    fun fetchForYouNewsData(): Flow<Response<List<NewsArticle>>> {
        val requestObject = RequestObjectProvider.createRequestObject(
            pageId = PageIds.NEWS,
            viewId = ViewIds.ORG_SPECIFIC_ARTICLE,
            widgetId = WidgetIds.ORG_SPECIFIC_THREATS_OVERVIEW,
            fields = listOf(Fields.ID, Fields.TITLE, Fields.PUBLISHED_TIME, Fields.IMAGE, Fields.BODY, Fields.LINK, Fields.PROTECTION_STATUS),
            filter = Filter(duration = "LAST_7_DAYS"),
            orderBy = mapOf(Fields.PUBLISHED_TIME.value to "DESC")
        )

        val useCase by inject<ForYouNewsRecordsUseCase>()
        return useCase.invoke(listOf(requestObject))
    }
}
