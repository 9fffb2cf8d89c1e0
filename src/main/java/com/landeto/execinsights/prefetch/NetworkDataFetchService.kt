/*
 * Prefetches networking dashboard data by building request objects for each widget and handing
 * them to use cases resolved through Koin, then collecting the returned flows on a background
 * scope. The public sync methods fan out over filter options, locations or country codes, and
 * launch one coroutine per item on a shared IO scope. Inside each coroutine the fetches run one
 * after another, because each collect suspends until its flow completes. The fetch methods only
 * build requests and return the use case's flow without collecting it. The location and zero trust
 * country lists that some fetches return carry the ids and codes that the tunnel and country
 * detail sync methods take.
 */
package com.landeto.execinsights.prefetch

import com.landeto.execinsights.constant.AggregateFilterOption
import com.landeto.execinsights.constant.Fields
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.constant.OrganizationSwitchState
import com.landeto.execinsights.constant.PageIds
import com.landeto.execinsights.constant.TrafficType
import com.landeto.execinsights.constant.ViewIds
import com.landeto.execinsights.constant.WidgetIds
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.Filter
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.request.RequestObjectProvider
import com.landeto.execinsights.domain.usecase.network.DeviceDiscoverUseCase
import com.landeto.execinsights.domain.usecase.network.InternetTrafficUseCase
import com.landeto.execinsights.domain.usecase.network.InternetTransactionUseCase
import com.landeto.execinsights.domain.usecase.network.OrganizationTrafficNonUserTrendUseCase
import com.landeto.execinsights.domain.usecase.network.OrganizationTrafficTrendUseCase
import com.landeto.execinsights.domain.usecase.network.TrafficByLocationTunnelUseCase
import com.landeto.execinsights.domain.usecase.network.TrafficByLocationUseCase
import com.landeto.execinsights.domain.usecase.network.TrafficIncidentUseCase
import com.landeto.execinsights.domain.usecase.network.ZeroTrustLocationDetailUseCase
import com.landeto.execinsights.domain.usecase.network.ZeroTrustLocationUseCase
import com.landeto.execinsights.model.DeviceDiscoverModel
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.model.TrafficByLocationModel
import com.landeto.execinsights.model.TrafficUsageTrendData
import com.landeto.execinsights.model.ZeroTrustLocationDataModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implements KoinComponent so that the inject delegates inside each fetch method can resolve use
 * cases from the Koin container.
 */
class NetworkDataFetchService : KoinComponent {

    /**
     * Shared by every sync method. The SupervisorJob keeps a failure in one launched coroutine
     * from cancelling its siblings, and Dispatchers.IO keeps the network work off the main thread.
     */
    private val executionScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Starts one independent coroutine per filter option other than UNKNOWN, so the options are
     * fetched concurrently with one another. For example, three valid options launch three chains
     * of eight fetches each.
     */
    fun syncNetworkingPageData() {
        FilterOption.values().forEach {
            // UNKNOWN is excluded, so no request is ever built with its name as the duration.
            if (it !== FilterOption.UNKNOWN)
                syncNetworkingPageData(it)
        }
    }

    /**
     * Refreshes a single option without touching the others.
     */
    fun syncNetworkingPageData(filterOption: FilterOption) {
        // The eight fetches run in order. Each collect suspends until its flow completes and
        // throws away the emitted values, so the work is whatever each use case does while its
        // flow runs. If one flow throws, the later fetches in this chain do not run, but chains
        // for other options carry on.
        executionScope.launch {
            fetchTrafficInternetData(filterOption, TrafficType.INTERNET).collect()
            fetchTrafficInternetData(filterOption, TrafficType.PRIVATE).collect()
            fetchTrafficTransactionData(filterOption, TrafficType.INTERNET).collect()
            fetchTrafficTransactionData(filterOption, TrafficType.PRIVATE).collect()
            fetchTrafficByLocation(filterOption).collect()
            fetchTrafficIncidentData(filterOption).collect()
            fetchZeroTrustLocation(filterOption).collect()
            fetchDeviceDiscovery(filterOption).collect()
        }
    }

    /**
     * For each valid option this launches two separate coroutines, one for traffic and one for
     * organization trends, so the two groups run concurrently rather than in sequence.
     */
    fun syncTrafficProcessData() {
        FilterOption.values().forEach {
            if (it !== FilterOption.UNKNOWN) {
                syncTrafficProcessData(it)
                syncOrganizationTrafficProcessData(it)
            }
        }
    }

    fun syncTrafficProcessData(filterOption: FilterOption) {
        // Fetches private bytes, then internet transactions, then private transactions, each
        // waiting for the previous flow to finish.
        executionScope.launch {
            fetchTrafficInternetData(filterOption, TrafficType.PRIVATE).collect()
            fetchTrafficTransactionData(filterOption, TrafficType.INTERNET).collect()
            fetchTrafficTransactionData(filterOption, TrafficType.PRIVATE).collect()
        }
    }

    private fun syncOrganizationTrafficProcessData(filterOption: FilterOption) {
        // The user trend is collected to completion before the non-user trend starts, both inside
        // the same coroutine.
        executionScope.launch {
            fetchOrganizationDataForUser(filterOption).collect()
            fetchOrganizationDataForNonUser(filterOption).collect()
        }
    }

    /**
     * Launches one coroutine per location, keyed by the model's id. A list of five locations
     * yields five concurrent tunnel fetches, and an empty list launches nothing.
     */
    fun syncTrafficTunnelData(tunnelData: List<TrafficByLocationModel>, filterOption: FilterOption) {
        tunnelData.forEach {
            syncTrafficTunnelData(filterOption, it.id)
        }
    }

    fun syncTrafficTunnelData(filterOption: FilterOption, locationId: Long) {
        executionScope.launch {
            fetchTrafficByLocationTunnelData(filterOption, locationId).collect()
        }
    }

    /**
     * Uses the same fan-out as the tunnel sync: each model's code becomes the country code for one
     * detail coroutine.
     */
    fun syncZeroTrustLocationDetailsData(
        filterOption: FilterOption,
        zeroTrustLocationData: List<ZeroTrustLocationDataModel>
    ) {
        zeroTrustLocationData.forEach {
            syncZeroTrustLocationDetailsData(filterOption, it.code)
        }
    }

    fun syncZeroTrustLocationDetailsData(
        filterOption: FilterOption,
        countryCode: String
    ) {
        executionScope.launch {
            // The detail fetch takes the country first and the option second, which is the reverse
            // of this method's parameter order.
            fetchZeroTrustLocationDataDetails(countryCode, filterOption).collect()
        }
    }

    /**
     * Builds two per-country aggregates for the chosen duration, one of data centers and one of
     * connectors. Both are passed to a single use case, in that order. Both requests include the
     * country code, latitude and longitude fields.
     */
    fun fetchZeroTrustLocation(
        filterOption: FilterOption
    ): Flow<Response<Any>> {
        val request: RequestObject = RequestObjectProvider
            .createRequestObject(
                PageIds.NETWORKING,
                ViewIds.DC_COUNTRY_AGG,
                WidgetIds.NETWORKING_DATA_CENTER,
                listOf(
                    Fields.COUNTRY,
                    Fields.COUNTRY_CODE,
                    Fields.LAT,
                    Fields.LONG,
                    Fields.DATA_CENTER_TYPE_ID,
                    Fields.COUNT
                ),
                filter = Filter(
                    duration = filterOption.name
                )
            )

        val requestZPA: RequestObject = RequestObjectProvider
            .createRequestObject(
                PageIds.NETWORKING,
                ViewIds.CONN_COUNTRY_AGG,
                WidgetIds.NETWORKING_CONNECTOR,
                listOf(
                    Fields.COUNTRY_CODE,
                    Fields.CONNECTOR_TYPE_ID,
                    Fields.COUNTRY_NAME,
                    Fields.COUNT,
                    Fields.LAT,
                    Fields.LONG,
                    Fields.TOTAL_TRANSACTIONS,
                    Fields.TOTAL_BYTES
                ),
                Filter(duration = filterOption.name)
            )
        // The local inject delegate resolves the use case through Koin the first time it is read,
        // here at invoke. Whether each call gets a new instance depends on how the use case is
        // defined in Koin.
        val useCase: ZeroTrustLocationUseCase by inject()
        return useCase.invoke(listOf(request, requestZPA))
    }

    fun fetchTrafficInternetData(
        filterOption: FilterOption,
        trafficType: TrafficType
    ): Flow<Response<Any>> {
        // Time-series request, filtered by durationId and sorted by end time in ascending order.
        val request: RequestObject = RequestObjectProvider
            .createRequestObject(
                PageIds.NETWORKING,
                ViewIds.TRAFFIC,
                WidgetIds.NETWORKING_INTERNET_TRAFFIC,
                listOf(Fields.TOTAL_BYTES),
                Filter(
                    trafficTypeId = trafficType.name,
                    durationId = filterOption.name
                ),
                orderBy = mapOf(Fields.END_TIME.value to "ASC")
            )

        // Uses the same option as duration, not durationId, to query the aggregated view.
        val requestLatest = RequestObjectProvider.createRequestObject(
            PageIds.NETWORKING,
            ViewIds.TRAFFIC_AGG,
            WidgetIds.NETWORKING_INTERNET_TRAFFIC,
            listOf(Fields.TOTAL_BYTES),
            Filter(duration = filterOption.name, trafficTypeId = trafficType.name)
        )

        // Picks the aggregate option by position: a filter option with ordinal 2 maps to
        // AggregateFilterOption.values()[2]. This requires AggregateFilterOption to declare its
        // entries in the same order as FilterOption and to have at least as many of them, or the
        // lookup throws ArrayIndexOutOfBoundsException.
        val requestAggregate = RequestObjectProvider.createRequestObject(
            PageIds.NETWORKING,
            ViewIds.TRAFFIC_AGG,
            WidgetIds.NETWORKING_INTERNET_TRAFFIC,
            listOf(Fields.TOTAL_BYTES),
            Filter(
                duration = AggregateFilterOption.values()[filterOption.ordinal].name,
                trafficTypeId = trafficType.name
            )
        )
        val useCase: InternetTrafficUseCase by inject()
        // The use case receives the time series, the latest aggregate and the mapped-option
        // aggregate, in that order.
        return useCase.invoke(listOf(request, requestLatest, requestAggregate))
    }

    /**
     * Mirrors fetchTrafficInternetData with total transactions in place of total bytes. It builds
     * the same three requests against the same views and widget.
     */
    fun fetchTrafficTransactionData(
        filterOption: FilterOption,
        trafficType: TrafficType
    ): Flow<Response<Any>> {
        val request: RequestObject = RequestObjectProvider
            .createRequestObject(
                PageIds.NETWORKING,
                ViewIds.TRAFFIC,
                WidgetIds.NETWORKING_INTERNET_TRAFFIC,
                listOf(Fields.TOTAL_TRANSACTIONS),
                Filter(
                    trafficTypeId = trafficType.name,
                    durationId = filterOption.name
                ),
                orderBy = mapOf(Fields.END_TIME.value to "ASC")
            )

        val requestLatest = RequestObjectProvider.createRequestObject(
            PageIds.NETWORKING,
            ViewIds.TRAFFIC_AGG,
            WidgetIds.NETWORKING_INTERNET_TRAFFIC,
            listOf(Fields.TOTAL_TRANSACTIONS),
            Filter(duration = filterOption.name, trafficTypeId = trafficType.name)
        )

        // Uses the same ordinal mapping as the bytes fetch, with the same precondition on the
        // order and size of AggregateFilterOption.
        val requestAggregate = RequestObjectProvider.createRequestObject(
            PageIds.NETWORKING,
            ViewIds.TRAFFIC_AGG,
            WidgetIds.NETWORKING_INTERNET_TRAFFIC,
            listOf(Fields.TOTAL_TRANSACTIONS),
            Filter(
                duration = AggregateFilterOption.values()[filterOption.ordinal].name,
                trafficTypeId = trafficType.name
            )
        )
        val useCase: InternetTransactionUseCase by inject()
        return useCase.invoke(listOf(request, requestLatest, requestAggregate))
    }

    /**
     * Requests byte totals per location, with location id and name. syncTrafficTunnelData(list,
     * option) reads the ids in the resulting models.
     */
    fun fetchTrafficByLocation(filterOption: FilterOption): Flow<Response<List<TrafficByLocationModel>>> {
        val useCase: TrafficByLocationUseCase by inject()
        val request: RequestObject = RequestObjectProvider.createRequestObject(
            PageIds.NETWORKING,
            ViewIds.TRAFFIC_LOC_AGG,
            WidgetIds.NETWORKING_TRAFFIC_BY_LOCATION,
            listOf(
                Fields.TOTAL_BYTES,
                Fields.LOCATION_ID,
                Fields.LOCATION_NAME
            ),
            filter = Filter(duration = filterOption.name)
        )
        return useCase.invoke(listOf(request))
    }

    /**
     * Requests the users trend from the organization view, ordered by time ascending.
     */
    fun fetchOrganizationDataForUser(filterOption: FilterOption): Flow<Response<Any>> {
        val useCase: OrganizationTrafficTrendUseCase by inject()
        val request: RequestObject = RequestObjectProvider.createRequestObject(
            PageIds.NETWORKING,
            ViewIds.TRAFFIC_ORG,
            WidgetIds.NETWORKING_INTERNET_USERS,
            listOf(Fields.BYTES, Fields.TIME, Fields.TYPE),
            Filter(duration = filterOption.name, userType = OrganizationSwitchState.USERS.type),
            orderBy = mapOf(Fields.TIME.value to "ASC")
        )
        // Passes the option's day count to the use case as the data set size, and does so before
        // invoke is called on the same instance.
        useCase.setDataSetSize(filterOption.days)
        return useCase.invoke(listOf(request))
    }

    /**
     * Identical to the users request except for the NON_USER user type and its own use case, which
     * gets the same day-count size before invoke.
     */
    fun fetchOrganizationDataForNonUser(filterOption: FilterOption): Flow<Response<Any>> {
        val useCase: OrganizationTrafficNonUserTrendUseCase by inject()
        val request: RequestObject = RequestObjectProvider.createRequestObject(
            PageIds.NETWORKING,
            ViewIds.TRAFFIC_ORG,
            WidgetIds.NETWORKING_INTERNET_USERS,
            listOf(Fields.BYTES, Fields.TIME, Fields.TYPE),
            Filter(duration = filterOption.name, userType = OrganizationSwitchState.NON_USER.type),
            orderBy = mapOf(Fields.TIME.value to "ASC")
        )
        useCase.setDataSetSize(filterOption.days)
        return useCase.invoke(listOf(request))
    }

    /**
     * Requests incident counts by incident type for the duration. The use case's flow emits them
     * as a list of donut items.
     */
    fun fetchTrafficIncidentData(filterOption: FilterOption): Flow<Response<List<DonutItem>>> {
        val useCase: TrafficIncidentUseCase by inject()
        val request = RequestObjectProvider.createRequestObject(
            PageIds.NETWORKING,
            ViewIds.TRAFFIC_INCIDENT,
            WidgetIds.NETWORKING_TRAFFIC_INCIDENTS,
            listOf(Fields.INCIDENT_COUNT, Fields.INCIDENT_TYPE),
            filter = Filter(duration = filterOption.name)
        )
        return useCase.invoke(listOf(request))
    }

    /**
     * Requests device counts per device type, sorted by count ascending.
     */
    fun fetchDeviceDiscovery(filterOption: FilterOption): Flow<Response<List<DeviceDiscoverModel>>> {
        val useCase: DeviceDiscoverUseCase by inject()
        val request = RequestObjectProvider.createRequestObject(
            PageIds.NETWORKING,
            ViewIds.DEVICE_AGG,
            WidgetIds.NETWORKING_DEVICES_DISCOVERED,
            listOf(Fields.DEVICE_COUNT, Fields.DEVICE_TYPE_ID),
            filter = Filter(duration = filterOption.name),
            orderBy = mapOf(Fields.DEVICE_COUNT.value to "ASC")
        )
        return useCase.invoke(listOf(request))
    }

    /**
     * Gathers three breakdowns for one country: connector performance by subtype, connector counts
     * by type, and traffic per data center. They are passed to the use case in that order.
     */
    fun fetchZeroTrustLocationDataDetails(
        country: String,
        filterOption: FilterOption
    ): Flow<Response<Any>> {
        // All three detail requests share the same country and duration filter, so they
        // describe the same country and period.
        val requestPerformance: RequestObject = RequestObjectProvider
            .createRequestObject(
                PageIds.NETWORKING,
                ViewIds.TRAFFIC_CLOUD_CONN_AGG,
                WidgetIds.NETWORKING_CONNECTOR_DETAIL,
                listOf(
                    Fields.SUBTYPE,
                    Fields.TOTAL_TRANSACTIONS,
                    Fields.COUNT,
                    Fields.TOTAL_BYTES,
                    Fields.CONNECTOR_TYPE_ID
                ),
                Filter(country = country, duration = filterOption.name)
            )
        val requestConnectorDetails: RequestObject = RequestObjectProvider
            .createRequestObject(
                PageIds.NETWORKING,
                ViewIds.CONN_COUNTRY_AGG,
                WidgetIds.NETWORKING_CONNECTOR,
                listOf(
                    Fields.COUNT,
                    Fields.CONNECTOR_TYPE_ID,
                    Fields.TOTAL_BYTES,
                    Fields.TOTAL_TRANSACTIONS
                ),
                Filter(country = country, duration = filterOption.name)
            )
        val requestDataCenterDetails: RequestObject = RequestObjectProvider
            .createRequestObject(
                PageIds.NETWORKING,
                ViewIds.TRAFFIC_DC_AGG,
                WidgetIds.NETWORKING_DATA_CENTER_DETAIL,
                listOf(
                    Fields.DATA_CENTER,
                    Fields.DATA_CENTER_TYPE_ID,
                    Fields.TOTAL_BYTES,
                    Fields.TOTAL_TRANSACTIONS
                ),
                Filter(country = country, duration = filterOption.name)
            )
        val useCase: ZeroTrustLocationDetailUseCase by inject()
        return useCase.invoke(listOf(requestPerformance, requestConnectorDetails, requestDataCenterDetails))
    }

    fun fetchTrafficByLocationTunnelData(
        filterOption: FilterOption,
        location: Long
    ): Flow<Response<TrafficUsageTrendData>> {
        val useCase: TrafficByLocationTunnelUseCase by inject()
        // Kotlin's mapOf keeps insertion order, so tunnel type is the first sort key and end time
        // the second. Rows of each tunnel type are meant to form their own ascending time series.
        val request: RequestObject = RequestObjectProvider.createRequestObject(
            PageIds.NETWORKING,
            ViewIds.TRAFFIC_LOC,
            WidgetIds.NETWORKING_TRAFFIC_BY_LOCATION_TUNNEL,
            listOf(Fields.TOTAL_BYTES, Fields.TUNNEL_TYPE_ID),
            Filter(locationID = location, durationId = filterOption.name),
            mapOf(Fields.TUNNEL_TYPE_ID.value to "ASC", Fields.END_TIME.value to "ASC")
        )
        return useCase.invoke(listOf(request))
    }
}
