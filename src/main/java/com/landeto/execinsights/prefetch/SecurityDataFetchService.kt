/*
 * Builds security data requests and runs them in the background. Each fetch method resolves one
 * use case from Koin and builds one to three request objects from page, view, widget, field,
 * filter and optional sort values. It then returns that use case's Flow unchanged. The sync
 * methods launch a coroutine on a shared IO scope, collect those flows one after another and
 * discard every emitted value. A sync call returns at once, and separate sync calls run in
 * separate coroutines that may overlap.
 */
package com.landeto.execinsights.prefetch

import com.landeto.execinsights.constant.AggregateFilterOption
import com.landeto.execinsights.constant.Fields
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.constant.PageIds
import com.landeto.execinsights.constant.ViewIds
import com.landeto.execinsights.constant.WidgetIds
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.Filter
import com.landeto.execinsights.data.request.RequestObjectProvider.Companion.createRequestObject
import com.landeto.execinsights.domain.usecase.security.AdvanceThreatCategoryDetailUseCase
import com.landeto.execinsights.domain.usecase.security.AdvanceThreatDataUseCase
import com.landeto.execinsights.domain.usecase.security.MaliciousTransactionUseCase
import com.landeto.execinsights.domain.usecase.security.PolicyBlockedTransactionUseCase
import com.landeto.execinsights.domain.usecase.security.SSLInspectionDataUseCase
import com.landeto.execinsights.domain.usecase.security.SSLInspectionLocationDataUseCase
import com.landeto.execinsights.domain.usecase.security.SSLInspectionURLDataUseCase
import com.landeto.execinsights.domain.usecase.security.SSLInspectionVolumeDataUseCase
import com.landeto.execinsights.domain.usecase.security.SandboxIncidentsUseCase
import com.landeto.execinsights.domain.usecase.security.SandboxThreatUseCase
import com.landeto.execinsights.domain.usecase.security.TopApplicationClassUseCase
import com.landeto.execinsights.domain.usecase.security.TopCloudAppsUseCase
import com.landeto.execinsights.domain.usecase.security.TopCountryThreatDetailUseCase
import com.landeto.execinsights.domain.usecase.security.TopCountryThreatUseCase
import com.landeto.execinsights.domain.usecase.security.TopDepartmentThreatUseCase
import com.landeto.execinsights.domain.usecase.security.TopUrlCategoryUseCase
import com.landeto.execinsights.model.AdvancedThreatCategoryModel
import com.landeto.execinsights.model.SSLInspectedDataModel
import com.landeto.execinsights.model.SSLInspectedTrafficDataModel
import com.landeto.execinsights.model.ThreatCategoryUsageData
import com.landeto.execinsights.model.TopCountryThreatsDetailModel
import com.landeto.execinsights.model.TopCountryThreatsModel
import com.landeto.execinsights.model.security.MaliciousTransactionUsageData
import com.landeto.execinsights.model.security.SandboxIncidentModel
import com.landeto.execinsights.model.security.SandboxThreatsModel
import com.landeto.execinsights.model.security.TopCategoryModel
import com.landeto.execinsights.model.security.TopCloudAppModel
import com.landeto.execinsights.model.security.TopDepartmentThreatsModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implementing KoinComponent lets the inject() delegates inside each fetch method reach the Koin
 * container without constructor parameters.
 */
class SecurityDataFetchService : KoinComponent {

    /**
     * Every sync call shares this one scope. The SupervisorJob stops a failure in one launched
     * coroutine from cancelling the scope or its sibling coroutines, and Dispatchers.IO moves the
     * work off the caller's thread. Nothing here cancels the scope, so launched work runs until it
     * finishes or fails.
     */
    private val executionScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Runs the seven main-page fetches for every time filter except UNKNOWN, all inside a single
     * coroutine. With N usable filters, that is 7×N flows collected strictly one after another.
     */
    fun syncSecurityPageData() {
        executionScope.launch {
            // Entries are visited in declaration order. Because UNKNOWN is skipped, it never
            // reaches the ordinal lookup into AggregateFilterOption that
            // fetchMaliciousTransactionData performs.
            FilterOption.entries.map { time ->
                if (time != FilterOption.UNKNOWN) {
                    // collect() with no action suspends until the flow completes and throws its
                    // values away, so the next fetch starts only after this one ends. If any flow
                    // throws, the exception ends this coroutine and skips every later fetch and
                    // filter in the loop. Because of the supervisor, other sync coroutines keep
                    // running.
                    fetchMaliciousTransactionData(time).collect()
                    fetchTopCloudThreatsData(time).collect()
                    fetchTopUrlCategoryThreatsData(time).collect()
                    fetchSandboxThreatsData(time).collect()
                    fetchAdvanceThreatData(time).collect()
                    fetchTopCountryThreat(time).collect()
                    fetchSSLInspectionData(time).collect()
                }
            }
        }
    }

   /**
    * Fetches detail data for each category with one shared filter. An empty list still launches a
    * coroutine, which then does nothing.
    */
   fun syncThreatDetailsData(
        threatCategory: List<String>,
        filterOption: FilterOption
   ) {
      executionScope.launch {
          // Categories are handled one at a time in list order, and a failure on one category
          // stops the ones after it.
          threatCategory.forEach { category ->
              fetchThreatDetailsData(category, filterOption).collect()
          }
      }
   }

    /**
     * Runs five transaction-related fetches for a single filter, in the order written, within one
     * coroutine. A throw in an earlier fetch skips the later ones.
     */
    fun syncYourTransactionData(filterOption: FilterOption) {
        executionScope.launch {
            fetchTopDepartmentThreatsData(filterOption).collect()
            fetchTopApplicationClassData(filterOption).collect()
            fetchPolicyBlockedTransactionData(filterOption).collect()
            fetchPolicyBlockTopUrlCategoryData(filterOption).collect()
            fetchTopCloudAppBLockedData(filterOption).collect()
        }
    }

    /**
     * Requests the detail breakdown for each country model, sending only its countryCode together
     * with the shared filter. No other field of the model is sent.
     */
    fun syncTopCountryThreatDetailsData(
        topCountryThreatList: List<TopCountryThreatsModel>,
        filterOption: FilterOption
    ) {
        executionScope.launch {
            topCountryThreatList.forEach { country ->
                fetchTopCountryThreatDetails(filterOption, country.countryCode).collect()
            }
        }
    }

    /**
     * Runs the three SSL inspection drill-down fetches one after another for one filter.
     */
    fun syncSSLInspectionDrillDownData(filterOption: FilterOption) {
        executionScope.launch {
            fetchSSLInspectionVolumeData(filterOption).collect()
            fetchSSLInspectionDepartmentData(filterOption).collect()
            fetchSSLInspectionURLData(filterOption).collect()
        }
    }

    /** THREAT DETAILS USE CASE AND API CALL **/

    fun fetchThreatDetailsData(
        threatCategory: String,
        filterOption: FilterOption
    ): Flow<Response<ThreatCategoryUsageData>> {
        // inject() returns a lazy delegate, so the use case is resolved from Koin on its first
        // read, which is the return statement below. Each call to this method creates a new
        // delegate.
        val useCase: AdvanceThreatCategoryDetailUseCase by inject()
        // Only request1 sends the filter as durationId; request2 sends the aggregate option as
        // duration.
        val request1 = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.ADVANCED_THREAT_CATEGORIES,
            widgetId = WidgetIds.SECURITY_ADVANCED_THREAT_CATEGORIES,
            fields = listOf(Fields.TOTAL_THREATS),
            filter = Filter(threatsCategory = threatCategory, durationId = filterOption.name)
        )

        // AggregateFilterOption.entries[filterOption.ordinal] pairs the two enums by position, so
        // a filter with ordinal 2 selects the third AggregateFilterOption entry. This depends on
        // both enums keeping a matching order. It throws IndexOutOfBoundsException if
        // AggregateFilterOption has too few entries for the ordinal.
        val request2 = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.ADVANCED_THREAT_CATEGORIES_AGG,
            widgetId = WidgetIds.SECURITY_ADVANCED_THREAT_CATEGORIES,
            fields = listOf(Fields.COUNT),
            filter = Filter(threatsCategory = threatCategory, duration = AggregateFilterOption.entries[filterOption.ordinal].name)
        )
        // Both requests go to the use case in one list, with request1 first.
        return useCase.invoke(listOf(request1, request2))
    }

    fun fetchAdvanceThreatData(filterOption: FilterOption): Flow<Response<List<AdvancedThreatCategoryModel>>> {
        // Requests threat categories with their counts for the chosen duration, sorted by count
        // descending. Unlike the detail fetch, it sends filterOption.name directly as duration
        // rather than an AggregateFilterOption name.
        val useCase: AdvanceThreatDataUseCase by inject()
        val requestObject = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.ADVANCED_THREAT_CATEGORIES_AGG,
            widgetId = WidgetIds.SECURITY_ADVANCED_THREAT_CATEGORIES,
            fields = listOf(Fields.COUNT,Fields.THREATS_CATEGORY),
            filter = Filter(duration = filterOption.name),
            orderBy = mapOf(Fields.COUNT.value to "DESC")
        )
        return useCase.invoke(listOf(requestObject))
    }

    /** MALICIOUS TRANSACTION USE CASE AND API CALL **/

    fun fetchMaliciousTransactionData(filterOption: FilterOption): Flow<Response<Any>> {
        // Sends three requests in one list. The declared result is Response<Any>, so callers get
        // no typed payload from this method.
        val useCase: MaliciousTransactionUseCase by inject()
        val request1 = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.MALICIOUS_TRANSACTIONS,
            widgetId = WidgetIds.SECURITY_MALICIOUS_TRANSACTIONS,
            fields = listOf(Fields.TOTAL_THREATS_BLOCKED),
            filter = Filter(durationId = filterOption.name)
        )

        // request2 and request3 target the same aggregate view but differ in two ways. request2
        // uses the filter name as duration and asks only for blocked threats. request3 uses the
        // AggregateFilterOption name chosen by ordinal and also asks for total transactions.
        val request2 = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.MALICIOUS_TRANSACTIONS_AGG,
            widgetId = WidgetIds.SECURITY_MALICIOUS_TRANSACTIONS,
            fields = listOf(Fields.TOTAL_THREATS_BLOCKED),
            filter = Filter(duration = filterOption.name)
        )

        val request3 = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.MALICIOUS_TRANSACTIONS_AGG,
            widgetId = WidgetIds.SECURITY_MALICIOUS_TRANSACTIONS,
            fields = listOf(Fields.TOTAL_THREATS_BLOCKED, Fields.TOTAL_TRANSACTIONS),
            filter = Filter(duration = AggregateFilterOption.entries[filterOption.ordinal].name)
        )

        return useCase.invoke(listOf(request1, request2, request3))
    }

    /** POLICY BLOCKED TRANSACTION DATA USE CASE AND API CALL **/

    fun fetchPolicyBlockedTransactionData(filterOption: FilterOption): Flow<Response<MaliciousTransactionUsageData>> {
        // Pairs a durationId request on the policy-blocks view with a request on the aggregate
        // view. The aggregate request maps the filter by ordinal, so the two enums must keep the
        // same order here as well.
        val useCase: PolicyBlockedTransactionUseCase by inject()
        val request1 = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.POLICY_BLOCKS,
            widgetId = WidgetIds.SECURITY_POLICY_BLOCKS,
            fields = listOf(Fields.TOTAL_POLICY_BLOCK),
            filter = Filter(durationId = filterOption.name)
        )

        val request2 = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.POLICY_BLOCKS_AGG,
            widgetId = WidgetIds.SECURITY_POLICY_BLOCKS,
            fields = listOf(Fields.TOTAL_POLICY_BLOCK),
            filter = Filter(duration = AggregateFilterOption.entries[filterOption.ordinal].name)
        )
        return useCase.invoke(listOf(request1, request2))
    }

    /** TOP COUNTRY THREAT USE CASE AND API CALL **/

    fun fetchTopCountryThreat(filterOption: FilterOption): Flow<Response<List<TopCountryThreatsModel>>> {
        val useCase: TopCountryThreatUseCase by inject()
        // Asks for country code, name, threat total and latitude/longitude per country.
        // syncTopCountryThreatDetailsData takes a list of this same model type and reads only its
        // countryCode.
        val request = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.THREATS_COUNTRY_AGG,
            widgetId = WidgetIds.SECURITY_COUNTRIES_THREATS,
            fields = listOf(Fields.COUNTRY_CODE, Fields.TOTAL_THREATS, Fields.COUNTRY_NAME, Fields.LAT, Fields.LONG),
            filter = Filter(duration = filterOption.name)
        )
        return useCase.invoke(listOf(request))
    }

    /** TOP COUNTRY THREAT DETAIL USE CASE AND API CALL **/

    fun fetchTopCountryThreatDetails(
        filterOption: FilterOption,
        countryCode: String
    ): Flow<Response<List<TopCountryThreatsDetailModel>>> {
        // Narrows the country detail view by both duration and country code and requests each
        // threat category with its count.
        val useCase: TopCountryThreatDetailUseCase by inject()
        val request = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.THREATS_COUNTRY_DETAIL_AGG,
            widgetId = WidgetIds.SECURITY_COUNTRIES_THREATS,
            fields = listOf(Fields.THREATS_CATEGORY, Fields.THREATS_CATEGORY_COUNT),
            filter = Filter(duration = filterOption.name, country = countryCode)
        )
        return useCase.invoke(listOf(request))
    }

    /** TOP CLOUD THREATS DATA USE CASE AND API CALL **/

    fun fetchTopCloudThreatsData(filterOption: FilterOption): Flow<Response<List<TopCloudAppModel>>> {
        // Uses the same use case, view, fields and sort as fetchTopCloudAppBLockedData. The only
        // difference is widgetId, which here is the malicious-transactions widget.
        val useCase: TopCloudAppsUseCase by inject()
        val request = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.POLICY_BLOCK_CLOUD_APPS_THREATS_AGG,
            widgetId = WidgetIds.SECURITY_MALICIOUS_TRANSACTIONS,
            fields = listOf(Fields.CLOUD_APPS, Fields.THREATS_COUNT),
            filter = Filter(duration = filterOption.name),
            orderBy = mapOf(Fields.THREATS_COUNT.value to "DESC")
        )
        return useCase.invoke(listOf(request))
    }

    /** TOP DEPARTMENT THREATS DATA USE CASE AND API CALL **/

    fun fetchTopDepartmentThreatsData(filterOption: FilterOption): Flow<Response<List<TopDepartmentThreatsModel>>> {
        // Requests threat counts per department, sorted descending, under the
        // malicious-transactions widget.
        val useCase: TopDepartmentThreatUseCase by inject()
        val request = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.DEPARTMENT_THREATS_AGG,
            widgetId = WidgetIds.SECURITY_MALICIOUS_TRANSACTIONS,
            fields = listOf(Fields.DEPARTMENT_NAME, Fields.THREATS_COUNT),
            filter = Filter(duration = filterOption.name),
            orderBy = mapOf(Fields.THREATS_COUNT.value to "DESC")
        )
        return useCase.invoke(listOf(request))
    }

    /** TOP URL CATEGORY THREATS DATA USE CASE AND API CALL **/

    fun fetchTopUrlCategoryThreatsData(filterOption: FilterOption): Flow<Response<List<TopCategoryModel>>> {
        // Shares TopUrlCategoryUseCase with fetchPolicyBlockTopUrlCategoryData. This fetch reads
        // the malicious-transaction URL category view.
        val useCase: TopUrlCategoryUseCase by inject()
        val request = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.MT_URL_CATEGORIES_AGG,
            widgetId = WidgetIds.SECURITY_POLICY_BLOCKS,
            fields = listOf(Fields.URL_CATEGORIES, Fields.THREATS_COUNT),
            filter = Filter(duration = filterOption.name),
            orderBy = mapOf(Fields.THREATS_COUNT.value to "DESC")
        )
        return useCase.invoke(listOf(request))
    }

    /** SANDBOX THREATS DATA USE CASE AND API CALL **/

    fun fetchSandboxThreatsData(filterOption: FilterOption): Flow<Response<List<SandboxThreatsModel>>> {
        // Requests malicious file counts split into allowed, blocked and isolated, plus end time
        // and month. No sort order is sent.
        val useCase: SandboxThreatUseCase by inject()
        val request = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.SANDBOX_THREATS_AGG,
            widgetId = WidgetIds.SECURITY_SANDBOX_THREATS,
            fields = listOf(Fields.MALICIOUS_FILES,Fields.MALICIOUS_FILES_ALLOWED,Fields.MALICIOUS_FILES_BLOCKED,Fields.MALICIOUS_FILES_ISOLATED,Fields.END_TIME, Fields.MONTH),
            filter = Filter(duration = filterOption.name)
        )
        return useCase.invoke(listOf(request))
    }

    /** Policy Block Top URL Category USE CASE AND API CALL **/

    fun fetchPolicyBlockTopUrlCategoryData(filterOption: FilterOption): Flow<Response<List<TopCategoryModel>>> {
        // Uses the same use case, fields and sort as fetchTopUrlCategoryThreatsData, but on the
        // policy-block URL category view.
        val useCase: TopUrlCategoryUseCase by inject()
        val request = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.POLICY_BLOCK_URL_CATEGORIES_AGG,
            widgetId = WidgetIds.SECURITY_POLICY_BLOCKS,
            fields = listOf(Fields.URL_CATEGORIES, Fields.THREATS_COUNT),
            filter = Filter(duration = filterOption.name),
            orderBy = mapOf(Fields.THREATS_COUNT.value to "DESC")
        )
        return useCase.invoke(listOf(request))
    }

    /** SANDBOX INCIDENT DATA USE CASE AND API CALL **/

    fun fetchSandboxIncidentData(filterOption: FilterOption): Flow<Response<List<SandboxIncidentModel>>> {
        // No sync method in this class calls this fetch, so it runs only when called directly. It
        // requests file name, impact, category, last-known and status fields.
        val useCase: SandboxIncidentsUseCase by inject()
        val request = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.SANDBOX_INCIDENTS_AGG,
            widgetId = WidgetIds.SECURITY_SANDBOX_THREATS,
            fields = listOf(Fields.MALICIOUS_FILE_NAME, Fields.IMPACTED, Fields.CATEGORY, Fields.LAST_KNOWN, Fields.STATUS),
            filter = Filter(duration = filterOption.name),
            orderBy = mapOf(Fields.THREATS_COUNT.value to "DESC")
        )
        return useCase.invoke(listOf(request))
    }

    /** TOP APPLICATION CLASS DATA USE CASE AND API CALL **/

    fun fetchTopApplicationClassData(filterOption: FilterOption): Flow<Response<List<TopCategoryModel>>> {
        val useCase: TopApplicationClassUseCase by inject()
        // Requests threat counts per application class for policy blocks, sorted descending.
        val request = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.PB_APPLICATION_CLASS_AGG,
            widgetId = WidgetIds.SECURITY_POLICY_BLOCKS,
            fields = listOf(Fields.APPS_CLASS, Fields.THREATS_COUNT),
            filter = Filter(duration = filterOption.name),
            orderBy = mapOf(Fields.THREATS_COUNT.value to "DESC")
        )
        return useCase.invoke(listOf(request))
    }

    /** TOP CLOUD APPS DATA USE CASE AND API CALL **/

    fun fetchTopCloudAppBLockedData(filterOption: FilterOption): Flow<Response<List<TopCloudAppModel>>> {
        val useCase: TopCloudAppsUseCase by inject()
        // Same request as fetchTopCloudThreatsData except that widgetId is the policy-blocks
        // widget.
        val request = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.POLICY_BLOCK_CLOUD_APPS_THREATS_AGG,
            widgetId = WidgetIds.SECURITY_POLICY_BLOCKS,
            fields = listOf(Fields.CLOUD_APPS, Fields.THREATS_COUNT),
            filter = Filter(duration = filterOption.name),
            orderBy = mapOf(Fields.THREATS_COUNT.value to "DESC")
        )
        return useCase.invoke(listOf(request))
    }

    /** SSL INSPECTION DATA USE CASE AND API CALL **/

    fun fetchSSLInspectionData(filterOption: FilterOption): Flow<Response<SSLInspectedDataModel>> {
        val useCase: SSLInspectionDataUseCase by inject()
        // A single unsorted request for byte totals (all, encrypted, inspected, qualified) and the
        // inspected and qualified percentages.
        val request = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.SSL_INSPECTION_AGG,
            widgetId = WidgetIds.SECURITY_SSL_INSPECTION,
            fields = listOf(Fields.TOTAL_BYTES,Fields.TOTAL_ENCRYPTED_BYTES,Fields.TOTAL_INSPECTED_BYTES,Fields.TOTAL_QUALIFIED_BYTES,Fields.SSL_INSPECTED_PERCENTAGE,Fields.SSL_QUALIFIED_PERCENTAGE),
            filter = Filter(duration = filterOption.name)
        )
        return useCase.invoke(listOf(request))
    }/** SSL INSPECTION VOLUME DATA USE CASE AND API CALL **/

    fun fetchSSLInspectionVolumeData(filterOption: FilterOption): Flow<Response<List<SSLInspectedTrafficDataModel>>> {
        // The volume drill-down requests app category with threat count, sorted by count
        // descending.
        val useCase: SSLInspectionVolumeDataUseCase by inject()
        val request = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.SSL_INSPECTION_HIGH_VOL_APP_AGG,
            widgetId = WidgetIds.SECURITY_SSL_INSPECTION,
            fields = listOf(Fields.APP_CATEGORY, Fields.THREATS_COUNT),
            filter = Filter(duration = filterOption.name),
            orderBy = mapOf(Fields.THREATS_COUNT.value to "DESC")
        )
        return useCase.invoke(listOf(request))
    }

    /**SSL INSPECTION DEPARTMENT DATA USE CASE AND API CALL **/

    fun fetchSSLInspectionDepartmentData(filterOption: FilterOption): Flow<Response<List<SSLInspectedTrafficDataModel>>> {
        // Whatever the method name says, this fetch uses the location use case and the location
        // view and requests location with threat count. Results are ordered by LOCATION_ID
        // descending.
        val useCase: SSLInspectionLocationDataUseCase by inject()
        val request = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.SSL_INSPECTION_LOCATION_AGG,
            widgetId = WidgetIds.SECURITY_SSL_INSPECTION,
            fields = listOf(Fields.LOCATION, Fields.THREATS_COUNT),
            filter = Filter(duration = filterOption.name),
            orderBy = mapOf(Fields.LOCATION_ID.value to "DESC")
        )
        return useCase.invoke(listOf(request))
    }

    /** SSL INSPECTION URL CATEGORY DATA USE CASE AND API CALL **/
   fun fetchSSLInspectionURLData(filterOption: FilterOption): Flow<Response<List<SSLInspectedTrafficDataModel>>> {
        // The URL category drill-down is sorted by count descending. All three drill-down fetches
        // return lists of SSLInspectedTrafficDataModel.
        val useCase: SSLInspectionURLDataUseCase by inject()
        val request = createRequestObject(
            pageId = PageIds.SECURITY,
            viewId = ViewIds.SSL_INSPECTION_URL_CATEGORY_AGG,
            widgetId = WidgetIds.SECURITY_SSL_INSPECTION,
            fields = listOf(Fields.URL_CATEGORY, Fields.THREATS_COUNT),
            filter = Filter(duration = filterOption.name),
            orderBy = mapOf(Fields.THREATS_COUNT.value to "DESC")
        )
         return useCase.invoke(listOf(request))
    }



}
