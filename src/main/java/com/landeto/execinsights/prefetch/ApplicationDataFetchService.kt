/*
 * Prefetches the data behind the application page by building backend request objects and handing
 * them to injected use cases, each of which returns a flow of responses. Every fetch method
 * follows the same pattern: resolve its use case through Koin, pick page, view and widget ids,
 * choose fields and a time filter, wrap them with RequestObjectProvider, and pass the resulting
 * list to the use case. The two sync methods drive a subset of these fetches on a shared
 * background scope and discard what the flows emit. The other fetch methods are public and only
 * return their flows, so callers must collect them themselves.
 */
package com.landeto.execinsights.prefetch

import com.landeto.execinsights.constant.Fields
import com.landeto.execinsights.constant.PageIds
import com.landeto.execinsights.constant.ViewIds
import com.landeto.execinsights.constant.WidgetIds
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.Filter
import com.landeto.execinsights.data.request.RequestObjectProvider
import com.landeto.execinsights.data.response.ApplicationResponse
import com.landeto.execinsights.data.response.TopUserGroupBySegmentDetail
import com.landeto.execinsights.domain.usecase.application.TopApplicationCategoryDataUseCase
import com.landeto.execinsights.domain.usecase.application.TopApplicationCategoryTrafficUseCase
import com.landeto.execinsights.domain.usecase.application.TopApplicationUserGroupDataUseCase
import com.landeto.execinsights.domain.usecase.application.TopPrivateAppSegmentDataUseCase
import com.landeto.execinsights.domain.usecase.application.TopPrivateAppSegmentTrafficDataUseCase
import com.landeto.execinsights.domain.usecase.application.TopUserGroupSegmentDetailUseCase
import com.landeto.execinsights.domain.usecase.application.UsageInsightUsageCase
import com.landeto.execinsights.domain.usecase.application.WhereApplicationAccessedDataUseCase
import com.landeto.execinsights.domain.usecase.application.WhereApplicationAccessedTrafficDataUseCase
import com.landeto.execinsights.domain.usecase.application.WhereApplicationAccessedUserDataUseCase
import com.landeto.execinsights.model.ApplicationCategoryModel
import com.landeto.execinsights.model.BarChartDataPoints
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.model.PrivateAppSegmentDetailData
import com.landeto.execinsights.model.TopApplicationData
import com.landeto.execinsights.model.TopPrivateAppSegmentDetailModel
import com.landeto.execinsights.model.WhereApplicationsAccessedDetailModel
import com.landeto.execinsights.model.WhereApplicationsAccessedModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ApplicationDataFetchService : KoinComponent {

    /**
     * SupervisorJob keeps a failure in one launched sync from cancelling the scope or other syncs
     * already running in it, and Dispatchers.IO moves the work off the caller's thread. The scope
     * is never cancelled here, so launched work runs until its flows complete.
     */
    private val executionScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Returns immediately; the five fetches run later, one after another, inside a single
     * coroutine.
     */
    fun syncApplicationPageData() {
        // Each collect() suspends until its flow completes, so the next fetch starts only after
        // the previous one finishes. If one flow throws, the fetches after it in this coroutine
        // are skipped, while other coroutines in the scope keep running.
        executionScope.launch {
            // collect() with no action drops every emitted value, so any lasting effect of this
            // prefetch comes from the use case itself.
            getTopApplicationCategoryData().collect()

            fetchTopPrivateAppSegmentData().collect()

            fetchTopAppSegmentByUserGroupData().collect()

            fetchWhereApplicationAccessedData().collect()

            fetchUsageInsightData().collect()
        }
    }

    /**
     * Each donut item's label is passed on as the category id for a category traffic fetch. For
     * example, three items run three fetches in list order, and an empty list launches a coroutine
     * that does nothing.
     */
    fun syncApplicationCategoryData(data: List<DonutItem>) {
        executionScope.launch {
            // The fetches are sequential, so a throwing flow for one label stops the fetches for
            // all labels after it.
            data.forEach {
                fetchTopApplicationCategoryTrafficData(it.label).collect()
            }
        }
    }

    /**
     * Serves the country-level overview: a single request that asks, per country code, for
     * coordinates, app count, total bytes and total users.
     */
    fun fetchWhereApplicationAccessedData(): Flow<Response<List<WhereApplicationsAccessedModel>>> {
        // The delegate is lazy, so Koin resolves the use case only when it is first read at the
        // invoke call below.
        val whereApplicationAccessedDataUseCase by inject<WhereApplicationAccessedDataUseCase>()

        val pageId = PageIds.APPLICATION
        val widgetId = WidgetIds.COUNTRY_CLOUD_APPLICATION_OVERVIEW
        // This overview uses the V_-prefixed view, while the two per-country detail fetches below
        // use COUNTRY_CLOUD_APPLICATION_AGG.
        val viewId = ViewIds.V_COUNTRY_CLOUD_APPLICATION_AGG

        val filter = Filter(null, "PREV_30_DAYS")

        val metrics = listOf(
            Fields.COUNTRY_CODE, Fields.LAT,
            Fields.LONG, Fields.APP_COUNT, Fields.TOTAL_BYTES, Fields.TOTAL_USERS
        )

        val whereApplications = RequestObjectProvider.createRequestObject(pageId, viewId, widgetId, metrics, filter)

        return whereApplicationAccessedDataUseCase.invoke(listOf(whereApplications))
    }

    /**
     * Per-country drill-down by traffic: the country code goes into the filter, so only rows for
     * that country are requested.
     */
    fun fetchWhereApplicationAccessedTrafficData(countryCode: String): Flow<Response<List<WhereApplicationsAccessedDetailModel>>> {
        val whereApplicationAccessedTrafficDataUseCase by inject<WhereApplicationAccessedTrafficDataUseCase>()

        val pageId = PageIds.APPLICATION
        val widgetId = WidgetIds.COUNTRY_CLOUD_APPLICATION_OVERVIEW
        val viewId = ViewIds.COUNTRY_CLOUD_APPLICATION_AGG

        // Every argument is positional here, so countryCode must stay in fifth position to land in
        // the intended filter slot.
        val filter = Filter(null, "PREV_30_DAYS", null, null, countryCode)

        val metrics = listOf(Fields.APPLICATION_ID, Fields.CATEGORY_ID, Fields.TOTAL_BYTES)

        val whereApplications = RequestObjectProvider.createRequestObject(
            pageId = pageId,
            viewId = viewId,
            widgetId = widgetId,
            fields = metrics,
            filter = filter,
            orderBy = mapOf(Fields.TOTAL_BYTES.value to "DESC")
        )

        return whereApplicationAccessedTrafficDataUseCase.invoke(listOf(whereApplications))
    }

    /**
     * Per-country drill-down by users, built like the traffic variant but with user count in place
     * of bytes.
     */
    fun fetchWhereApplicationAccessedUserData(countryCode: String): Flow<Response<List<WhereApplicationsAccessedDetailModel>>> {
        val whereApplicationAccessedUserDataUseCase by inject<WhereApplicationAccessedUserDataUseCase>()

        val pageId = PageIds.APPLICATION
        val widgetId = WidgetIds.COUNTRY_CLOUD_APPLICATION_OVERVIEW
        val viewId = ViewIds.COUNTRY_CLOUD_APPLICATION_AGG

        val filter = Filter(null, "PREV_30_DAYS", null, null, countryCode)

        val metrics = listOf(Fields.APPLICATION_ID, Fields.CATEGORY_ID, Fields.USER_COUNT)

        // The sixth positional argument is the orderBy map, matching the named orderBy used by the
        // other builders.
        val whereApplications = RequestObjectProvider.createRequestObject(
            pageId, viewId, widgetId, metrics, filter, mapOf(Fields.TOTAL_USERS.value to "DESC")
        )

        return whereApplicationAccessedUserDataUseCase.invoke(listOf(whereApplications))
    }

    /**
     * Requests the SCORE field from the APP_EXP view over fourteen days for the detailed digital
     * experience widget. fetchUsageInsightData and fetchTopAppSegmentByUserGroupDetailData send
     * the same view, field and window, differing only in widget id and use case.
     */
    fun fetchTopAppSegmentByUserGroupData(): Flow<Response<List<ApplicationResponse>>> {
        val topApplicationUserGroupDataUseCase by inject<TopApplicationUserGroupDataUseCase>()

        val pageId = PageIds.APPLICATION
        val widgetId = WidgetIds.DIGITAL_EXPERIENCE_SCORE_DETAILED

        val metrics = listOf(
            Fields.SCORE
        )

        val filter = Filter(duration = "LAST_14_DAYS")

        val applicationObject =
            RequestObjectProvider.createRequestObject(pageId, ViewIds.APP_EXP, widgetId, metrics, filter)
        return topApplicationUserGroupDataUseCase.invoke(listOf(applicationObject))
    }

    /**
     * Sends two requests in one list to the same view and widget, and the use case receives them
     * in this order. The first asks for bytes per category over the last seven days, sorted by
     * bytes; the second asks for user count per category over the previous thirty days, sorted by
     * user count.
     */
    fun getTopApplicationCategoryData(): Flow<Response<List<ApplicationCategoryModel>>> {
        val useCase by inject<TopApplicationCategoryDataUseCase>()

        val pageId = PageIds.APPLICATION
        val viewId = ViewIds.APPLICATION_CATEGORY_AGGREGATE
        val widgetId = WidgetIds.APPLICATION_CATEGORY_OVERVIEW

        val chartMetrics = listOf(Fields.CATEGORY_ID, Fields.TOTAL_BYTES)
        val chartFilter = Filter(duration = "LAST_7_DAYS")
        val trendMetrics = listOf(Fields.CATEGORY_ID, Fields.USER_COUNT)
        val trendFilter = Filter(null, "PREV_30_DAYS")

        return useCase.invoke(
            listOf(
                RequestObjectProvider.createRequestObject(
                    pageId = pageId,
                    viewId = viewId,
                    widgetId = widgetId,
                    fields = chartMetrics,
                    filter = chartFilter,
                    orderBy = mapOf(Fields.TOTAL_BYTES.value to "DESC")
                ),
                RequestObjectProvider.createRequestObject(
                    pageId = pageId,
                    viewId = viewId,
                    widgetId = widgetId,
                    fields = trendMetrics,
                    filter = trendFilter,
                    orderBy = mapOf(Fields.USER_COUNT.value to "DESC")
                )
            )
        )
    }

    /**
     * Builds three requests for one category, all scoped by selectedCategory, which the sync
     * method fills from a donut label.
     */
    fun fetchTopApplicationCategoryTrafficData(selectedCategory: String): Flow<Response<TopApplicationData>> {
        val useCase by inject<TopApplicationCategoryTrafficUseCase>()

        val pageId = PageIds.APPLICATION
        val viewId = ViewIds.APPLICATION_CATEGORY_TRAFFIC
        val categoryTrafficWidgetId = WidgetIds.APPLICATION_CATEGORY_DETAIL
        val categoryTrafficMetrics = listOf(Fields.TOTAL_BYTES)
        val categoryTrafficFilter =
            Filter(null, null, null, null, null, null, null, null, selectedCategory, null, null, null, "LAST_7_DAYS")

        val previousCategoryTrafficMetrics = listOf(Fields.TOTAL_BYTES)
        // Same category and the same bytes field, but over the prior seven-day window, so the
        // result can be set beside the current one.
        val previousCategoryTrafficFilter = Filter(duration = "PREV_7_DAYS", categoryId = selectedCategory)

        val cloudApplicationAggregateViewId = ViewIds.CLOUD_APPLICATION_AGGREGATE
        val cloudApplicationAggregateWidgetId = WidgetIds.APPLICATION_CATEGORY_DETAIL
        val cloudApplicationAggregateMetrics = listOf(Fields.APPLICATION_ID, Fields.TOTAL_BYTES)
        val cloudApplicationAggregateFilter = Filter(duration = "LAST_7_DAYS", categoryId = selectedCategory)

        return useCase.invoke(
            listOf(
                RequestObjectProvider.createRequestObject(
                    pageId = pageId,
                    viewId = viewId,
                    widgetId = categoryTrafficWidgetId,
                    fields = categoryTrafficMetrics,
                    filter = categoryTrafficFilter,
                    orderBy = mapOf(Fields.END_TIME.value to "DESC"),
                ),
                RequestObjectProvider.createRequestObject(
                    pageId = pageId,
                    viewId = ViewIds.APPLICATION_CATEGORY_AGGREGATE,
                    widgetId = categoryTrafficWidgetId,
                    fields = previousCategoryTrafficMetrics,
                    filter = previousCategoryTrafficFilter
                ),
                RequestObjectProvider.createRequestObject(
                    pageId = pageId,
                    viewId = cloudApplicationAggregateViewId,
                    widgetId = cloudApplicationAggregateWidgetId,
                    fields = cloudApplicationAggregateMetrics,
                    filter = cloudApplicationAggregateFilter,
                    orderBy = mapOf(Fields.TOTAL_BYTES.value to "DESC")
                )
            )
        )
    }

    /**
     * Sends two requests under one widget: bytes per segment from the traffic view and user count
     * per segment from the user view, each over seven days and sorted by its own metric. The
     * nested list in the return type reflects the per-request results.
     */
    fun fetchTopPrivateAppSegmentData(): Flow<Response<List<List<TopPrivateAppSegmentDetailModel>>>> {
        val topPrivateAppSegmentDataUseCase by inject<TopPrivateAppSegmentDataUseCase>()
        val pageId = PageIds.APPLICATION
        val widgetId = WidgetIds.PRIVATE_APP_SEGMENT_OVERVIEW

        val appSegmentTrafficMetrics = listOf(Fields.SEGMENT_ID, Fields.TOTAL_BYTES)
        val appSegmentTrafficFilter = Filter(duration = "LAST_7_DAYS")

        val appSegmentUserMetrics = listOf(Fields.SEGMENT_ID, Fields.USER_COUNT)
        val appSegmentUserFilter = Filter(duration = "LAST_7_DAYS")

        return topPrivateAppSegmentDataUseCase.invoke(
            listOf(
                RequestObjectProvider.createRequestObject(
                    pageId = pageId,
                    viewId = ViewIds.PRIVATE_APP_SEGMENT_TRAFFIC_AGGREGATE,
                    widgetId = widgetId,
                    fields = appSegmentTrafficMetrics,
                    filter = appSegmentTrafficFilter,
                    orderBy = mapOf(Fields.TOTAL_BYTES.value to "DESC")
                ),
                RequestObjectProvider.createRequestObject(
                    pageId = pageId,
                    viewId = ViewIds.PRIVATE_APP_SEGMENT_USER_AGGREGATE,
                    widgetId = widgetId,
                    fields = appSegmentUserMetrics,
                    filter = appSegmentUserFilter,
                    orderBy = mapOf(Fields.USER_COUNT.value to "DESC")
                )
            )
        )
    }

    /**
     * A single request for bytes per segment over the previous thirty days, sorted by bytes. No
     * sync method calls it, so only an external collector triggers it.
     */
    fun fetchTopPrivateAppSegmentTrafficDetailData(): Flow<Response<PrivateAppSegmentDetailData>> {
        val topPrivateAppSegmentTrafficDataUseCase by inject<TopPrivateAppSegmentTrafficDataUseCase>()
        val pageId = PageIds.APPLICATION
        val widgetId = WidgetIds.PRIVATE_APP_SEGMENT_OVERVIEW

        val appSegmentMetrics = listOf(Fields.SEGMENT_ID, Fields.TOTAL_BYTES)
        val appSegmentFilter = Filter(null, "PREV_30_DAYS")

        return topPrivateAppSegmentTrafficDataUseCase.invoke(
            listOf(
                RequestObjectProvider.createRequestObject(
                    pageId = pageId,
                    viewId = ViewIds.PRIVATE_APP_SEGMENT_AGGREGATE,
                    widgetId = widgetId,
                    fields = appSegmentMetrics,
                    filter = appSegmentFilter,
                    orderBy = mapOf(Fields.TOTAL_BYTES.value to "DESC")
                )
            )
        )
    }

    /**
     * Same APP_EXP request as fetchTopAppSegmentByUserGroupData, but tagged with the category
     * overview widget and passed to the usage insight use case.
     */
    fun fetchUsageInsightData(): Flow<Response<List<BarChartDataPoints>>> {
        val ueUseCase by inject<UsageInsightUsageCase>()
        val pageId = PageIds.APPLICATION
        val widgetId = WidgetIds.APPLICATION_CATEGORY_OVERVIEW
        val metrics = listOf(Fields.SCORE)
        val filter = Filter(duration = "LAST_14_DAYS")
        val applicationObject = RequestObjectProvider.createRequestObject(pageId, ViewIds.APP_EXP, widgetId, metrics, filter)
        return ueUseCase.invoke(listOf(applicationObject))
    }

    /**
     * Same SCORE request again, tagged with the top user group segment widget; it is not part of
     * syncApplicationPageData.
     */
    fun fetchTopAppSegmentByUserGroupDetailData(): Flow<Response<List<TopUserGroupBySegmentDetail>>> {
        val topUserGroupSegmentUseCase by inject<TopUserGroupSegmentDetailUseCase>()
        val pageId = PageIds.APPLICATION
        val widgetId = WidgetIds.APPLICATION_TOP_USER_GROUP_SEGMENT
        val metrics = listOf(Fields.SCORE)
        val filter = Filter(duration = "LAST_14_DAYS")
        val applicationObject =
            RequestObjectProvider.createRequestObject(pageId, ViewIds.APP_EXP, widgetId, metrics, filter)
        return topUserGroupSegmentUseCase.invoke(listOf(applicationObject))
    }
}
