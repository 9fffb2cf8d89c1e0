/*
 * Holds the state behind a network page: internet and private traffic volume and transactions,
 * traffic by location, organization trends, zero trust locations and device discovery. Each fetch
 * method first sets its backing MutableStateFlow to UIState.Loading. It then collects a
 * NetworkDataFetchService flow for the current filter in executionScope and hands each response to
 * handleResponse, along with a success handler and an error handler built around this view model.
 * UI event methods change switch, tab, filter and selection flows and send an analytics event.
 * Construction starts a parent span and fetches the page at once. Selection lookups read lists
 * that earlier fetches stored, so they give defaults until those fetches succeed.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.constant.DataCenterCategory
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.constant.FloatingButtonState
import com.landeto.execinsights.constant.OrganizationSwitchState
import com.landeto.execinsights.constant.TrafficProcessedSwitchState
import com.landeto.execinsights.constant.TrafficProcessedTabViewState
import com.landeto.execinsights.constant.TrafficType
import com.landeto.execinsights.constant.ZeroTrustTabViewState
import com.landeto.execinsights.data.response.ZeroTrustDetailData
import com.landeto.execinsights.model.DeviceDiscoverModel
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.TrafficByLocationModel
import com.landeto.execinsights.model.TrafficUsageData
import com.landeto.execinsights.model.ZeroTrustDataCenterConnectorDetailsData
import com.landeto.execinsights.model.ZeroTrustLocationDataCenterConnectorData
import com.landeto.execinsights.model.ZeroTrustLocationDataModel
import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.module.createOpenTelemetryUtil
import com.landeto.execinsights.prefetch.NetworkDataFetchService

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The service and analytics manager must be usable when the constructor runs, because init fetches
 * data at once. defaultFilter seeds both the current and the user-selected filter.
 */
class NetworkViewModel(
    analyticsManager: AnalyticsManager,
    private val networkDataFetchService: NetworkDataFetchService,
    defaultFilter: FilterOption = FilterOption.LAST_14_DAYS,
    openTelemetryUtil: OpenTelemetryUtil = createOpenTelemetryUtil()
    ) : BaseViewModel(analyticsManager, openTelemetryUtil) {

    /**
     * The switch and tab states are read together by
     * getTrafficProcessedSwitchAndTabAnalyticsValue. Change them through their change methods so
     * an analytics event is sent.
     */
    private val _trafficProcessSwitchState = MutableStateFlow(TrafficProcessedSwitchState.TRAFFIC_VOLUME)
    val trafficProcessSwitchState = _trafficProcessSwitchState.common()

    private val _organizationTrendSwitchState = MutableStateFlow(OrganizationSwitchState.USERS)
    val organizationTrendSwitchState = _organizationTrendSwitchState.common()

    private val _trafficProcessTabState = MutableStateFlow(TrafficProcessedTabViewState.INTERNET)
    val trafficProcessTabState = _trafficProcessTabState.common()

    /**
     * The filter used by every fetch. updateSelectedState can move it away from
     * userSelectedFilter, while updateUserSelectedState sets both filters to the same value.
     */
    private val _currentSelectedFilter = MutableStateFlow(defaultFilter)
    val currentSelectedFilter = _currentSelectedFilter.common()

    /**
     * The filter picked by the user. When it changes, the whole page is fetched again, not only
     * the traffic processed cards.
     */
    private val _userSelectedFilter = MutableStateFlow(defaultFilter)
    val userSelectedFilter = _userSelectedFilter.common()

    /**
     * Stores the traffic volume internet data category
     */
    internal val _totalTrafficVolumeInternetData = MutableStateFlow<UIState<TrafficUsageData>>(UIState.Loading)
    /**
     * Internal rather than private, so code elsewhere in the module that receives this view model,
     * such as the handler objects passed to handleResponse, can write it. The same holds for the
     * other internal backing flows.
     */
    val totalTrafficVolumeInternetDataset = _totalTrafficVolumeInternetData.common()

    /**
     * Stores the traffic volume private data category
     */
    internal val _totalTrafficVolumePrivateData = MutableStateFlow<UIState<TrafficUsageData>>(UIState.Loading)
    val totalTrafficVolumePrivateDataset = _totalTrafficVolumePrivateData.common()

    /**
     * Stores the organization traffic trend user card data
     */
    internal val _organizationUserTrafficTrend = MutableStateFlow<UIState<List<List<LineChartDataPoint>>>>(UIState.Loading)
    val organizationUserTrafficTrendDataset = _organizationUserTrafficTrend.common()

    /**
     * Stores the organization traffic trend non user card data
     */
    internal val _organizationNonUserTrafficTrend = MutableStateFlow<UIState<List<List<LineChartDataPoint>>>>(UIState.Loading)
    val organizationNonUserTrafficTrendDataset = _organizationNonUserTrafficTrend.common()

    /**
     * Stores the traffic transaction internet data category
     */
    internal val _totalTrafficTransactionInternetData = MutableStateFlow<UIState<TrafficUsageData>>(UIState.Loading)
    val totalTrafficTransactionInternetDataset = _totalTrafficTransactionInternetData.common()

    /**
     * Stores the traffic transaction private data category
     */
    internal val _totalTrafficTransactionPrivateData = MutableStateFlow<UIState<TrafficUsageData>>(UIState.Loading)
    val totalTrafficTransactionPrivateDataset = _totalTrafficTransactionPrivateData.common()

    /**
     * Position in the Success list of _trafficByLocationState. The selected-location getters read
     * it without a bounds check, so fetchTrafficByLocationData resets it to 0 when a new list is
     * too short for it.
     */
    private val _trafficLocationSelectionIndex = MutableStateFlow(0)
    val trafficLocationSelectionIndex = _trafficLocationSelectionIndex.common()

    /**
     * Stores the traffic by location data
     */
    internal val _trafficByLocationState = MutableStateFlow<UIState<List<TrafficByLocationModel>>>(UIState.Loading)
    val trafficByLocationState = _trafficByLocationState.common()

    /**
     * Stores the traffic incident data
     */
    internal val _trafficIncidentDataState = MutableStateFlow<UIState<List<DonutItem>>>(UIState.Loading)
    val trafficIncidentDataState = _trafficIncidentDataState.common()

    /**
     * Stores the traffic location line data
     */
    internal val _trafficLocationLineDataset = MutableStateFlow<UIState<Map<String,List<LineChartDataPoint>>>>(UIState.Loading)
    val trafficLocationLineDataset = _trafficLocationLineDataset.common()

    /**
     * Picks which list updateZeroLocationSelectionIndex searches: the data center list or the
     * connector list.
     */
    private val _zeroTrustTabState = MutableStateFlow(ZeroTrustTabViewState.DATA_CENTER)
    val zeroTrustTabState = _zeroTrustTabState.common()

    /**
     * Stores the zero trust location data center and connector data
     */
    internal val _zeroTrustLocationDataCenterConnectorDataState = MutableStateFlow<UIState<ZeroTrustLocationDataCenterConnectorData>>(UIState.Loading)
    val zeroTrustLocationDataCenterConnectorDataState = _zeroTrustLocationDataCenterConnectorDataState.common()

    /**
     * Stores the zero trust list selected country data
     */
    private val _zeroTrustListSelectedCountryState = MutableStateFlow("")
    /**
     * Holds the country code, not the name. The name is kept separately in
     * _zeroTrustListSelectedCountryNameState.
     */
    val zeroTrustListSelectedCountryState = _zeroTrustListSelectedCountryState.common()

    /**
     * Stores the zero trust list selected country name data
     */
    private val _zeroTrustListSelectedCountryNameState = MutableStateFlow("")
    val zeroTrustListSelectedCountryNameState = _zeroTrustListSelectedCountryNameState.common()

    /**
     * Stores the zero trust floating button state
     */
    private val _zeroTrustFloatingButtonState = MutableStateFlow(FloatingButtonState.MAP)
    val zeroTrustFloatingButtonState = _zeroTrustFloatingButtonState.common()

    /**
     * Stores the zero trust list selected country data model
     */
    private val _selectedZeroTrustLocationModelState = MutableStateFlow(ZeroTrustLocationDataModel())
    /**
     * Set from the data center list when the data center tab is active, and from the connector
     * list otherwise. A country with no match gets a fresh default ZeroTrustLocationDataModel
     * rather than keeping the previous selection.
     */
    val selectedZeroTrustLocationModelState = _selectedZeroTrustLocationModelState.common()

    /**
     * Stores the zero trust list selected connector data model
     */
    private val _selectedZeroTrustConnectorModelState = MutableStateFlow(ZeroTrustLocationDataModel())
    val selectedZeroTrustConnectorModelState = _selectedZeroTrustConnectorModelState.common()

    private val _searchQueryState = MutableStateFlow("")
    /**
     * Exposed as the MutableStateFlow itself, without common(), unlike the other public flows.
     */
    val searchQueryState = _searchQueryState

    internal val _deviceDiscoverListState = MutableStateFlow<UIState<List<DeviceDiscoverModel>>>(UIState.Loading)
    val deviceDiscoverListState = _deviceDiscoverListState.common()

    /**
     * Stores the zero trust data center and connector details data
     */
    internal val _zeroTrustDataCenterConnectorDetailsDataState = MutableStateFlow<UIState<ZeroTrustDataCenterConnectorDetailsData>>(UIState.Loading)
    val zeroTrustDataCenterConnectorDetailsDataState = _zeroTrustDataCenterConnectorDetailsDataState.common()

    /**
     * A plain list, not a UIState. changeDataCenterFilter fills it from the Success details data,
     * and it stays unchanged while the details are loading or failed.
     */
    internal val _zeroTrustFilteredDataCenterListState = MutableStateFlow<List<ZeroTrustDetailData>>(emptyList())
    val zeroTrustFilteredDataCenterListState = _zeroTrustFilteredDataCenterListState.common()

    /**
     * The span is started before the first fetch, so the requests made here run after it exists.
     */
    init {
        // Start network fetching
        startParentSpan("Network View Model")
        fetchNetworkPageData()
    }

    //==================== UI Event Function ====================//

    fun changeTrafficProcessedSwitch(newValue: TrafficProcessedSwitchState) {
        _trafficProcessSwitchState.value = newValue
        // The analytics value depends on both the new switch value and the current tab. For
        // example, TRANSACTIONS with the INTERNET tab sends "Transaction Internet".
        collectAnalyticsEvent("network_traffic_processed",getTrafficProcessedSwitchAndTabAnalyticsValue())
    }

    fun changeOrganizationSwitch(newValue: OrganizationSwitchState){
        _organizationTrendSwitchState.value = newValue
        // Logged under the same event name as the traffic processed switch, with the value told
        // apart only by the "Organization Traffic" text.
        collectAnalyticsEvent("network_traffic_processed",getOrganizationSwitchAnalyticsValue())
    }

    fun changeTrafficProcessedTab(newValue: TrafficProcessedTabViewState) {
        _trafficProcessTabState.value = newValue
        collectAnalyticsEvent("network_traffic_processed",getTrafficProcessedSwitchAndTabAnalyticsValue())
    }

    fun changeZeroTrustTab(newValue: ZeroTrustTabViewState, screenEventName: String) {
        _zeroTrustTabState.value = newValue
        // The event name comes from the caller. The value is read after the tab is set, so it
        // names the new tab.
        collectAnalyticsEvent(screenEventName,getZeroTrustLocationAnalyticsValue())
    }

    fun updateSelectedState(filterOption: FilterOption) {
        // Selecting the filter that is already set does nothing: no refetch and no analytics
        // event.
        if (_currentSelectedFilter.value != filterOption) {
            _currentSelectedFilter.value = filterOption
            // Refetches only the four traffic processed cards. Location, zero trust and device
            // data keep the results for the earlier filter.
            updateInternetTrafficData()
            collectAnalyticsEvent("network","Days Filter", _currentSelectedFilter.value.name)
        }
    }

    fun updateUserSelectedState(filterOption: FilterOption) {
        // Both filters are compared against userSelectedFilter only. If the current filter was
        // moved away earlier, picking the old user filter again does not refetch.
        if (_userSelectedFilter.value != filterOption) {
            _userSelectedFilter.value = filterOption
            _currentSelectedFilter.value = filterOption
            // Refetches every section of the page with the new filter, the same way init does.
            fetchNetworkPageData()
        }
    }

    fun updateTrafficVolumeInternetData() {
        // Reloads only the internet traffic volume card. The private card keeps its state.
        fetchInternetTrafficVolumeData(TrafficType.INTERNET)
    }

    fun fetchTrafficLocationLineData() {
        // The request uses the id of the currently selected location, so call this after the
        // selection index is set.
        fetchTrafficByLocationTunnelData()
    }

    fun updateTrafficByLocationSelectionIndex(newValue: Int, screenEventName: String) {
        _trafficLocationSelectionIndex.value = newValue
        // The title is read after the index is stored, so the event names the new location. This
        // throws if the list is Success and newValue is outside it.
        collectAnalyticsEvent(screenEventName, "Traffic Location", getTitleOfSelectedTrafficLocation())
    }

    /**
     * When the location list is Success, the selection index must be a valid position in it or the
     * lookup throws. An index past the end of a reloaded list is reset to 0.
     */
    fun getTitleOfSelectedTrafficLocation() = when (val result = _trafficByLocationState.value) {
        is UIState.Success -> result.data[_trafficLocationSelectionIndex.value].title
        else -> ""
    }

    /**
     * Gives Pair(0f, "") until the location list is Success. In the Success case it has the same
     * index rule as the other getters.
     */
    fun getPrevTrafficVolumeOfSelectedTrafficLocation() = when (val result = _trafficByLocationState.value) {
        is UIState.Success -> result.data[_trafficLocationSelectionIndex.value].diffValue
        else -> Pair(0f,"")
    }

    /**
     * Gives 0L when the location list is not Success, and that 0L is then sent as the location id
     * by fetchTrafficByLocationTunnelData.
     */
    private fun getSelectedTrafficLocationId() = when (val result = _trafficByLocationState.value) {
        is UIState.Success -> result.data[_trafficLocationSelectionIndex.value].id
        else -> 0L
    }

    fun getValueOfSelectedTrafficLocation() = when (val result = _trafficByLocationState.value) {
        is UIState.Success -> result.data[_trafficLocationSelectionIndex.value].value
        else -> ""
    }

    fun getPercentOfSelectedTrafficLocation() = when (val result = _trafficByLocationState.value) {
        is UIState.Success -> result.data[_trafficLocationSelectionIndex.value].percent.toString()
        else -> ""
    }

    /**
     * Gives all titles in list order, so a list position matches the selection index the other
     * getters use.
     */
    fun getTrafficByLocationTitleList(): List<String> = when (val result = _trafficByLocationState.value) {
        is UIState.Success -> result.data.map { it.title }
        else -> emptyList()
    }

    /**
     * Gives null instead of a default when the list is not Success, so callers can tell "not
     * loaded" apart from an empty title.
     */
    fun getSelectedTrafficByLocation(): TrafficByLocationModel? = when (val result = _trafficByLocationState.value) {
        is UIState.Success -> result.data[_trafficLocationSelectionIndex.value]
        else -> null
    }

    //==================== Analytics calls ====================//

    private fun getTrafficProcessedSwitchAndTabAnalyticsValue() = when(_trafficProcessSwitchState.value) {
        // Both branches of the when cover every switch value. Inside each, any tab other than
        // INTERNET is reported as Private.
        TrafficProcessedSwitchState.TRAFFIC_VOLUME -> {
            if (_trafficProcessTabState.value == TrafficProcessedTabViewState.INTERNET) {
                "Traffic Volume Internet"
            } else {
                "Traffic Volume Private"
            }
        }
        TrafficProcessedSwitchState.TRANSACTIONS -> {
            if (_trafficProcessTabState.value == TrafficProcessedTabViewState.INTERNET) {
                "Transaction Internet"
            } else {
                "Transaction Private"
            }
        }
    }

    private fun getOrganizationSwitchAnalyticsValue() = when(_organizationTrendSwitchState.value) {
        OrganizationSwitchState.USERS -> {
            "Organization Traffic Users"
        }
        OrganizationSwitchState.NON_USER -> {
            "Organization Traffic Non Users"
        }
    }

    /**
     * Reads the public zeroTrustTabState rather than the backing flow.
     */
    private fun getZeroTrustLocationAnalyticsValue() = when(zeroTrustTabState.value) {
        ZeroTrustTabViewState.DATA_CENTER -> { "Zero Trust Location Data Centers" }
        ZeroTrustTabViewState.CONNECTORS -> { "Zero Trust Location Connectors" }
    }

    //==================== Zero Trust Location ====================//

    fun updateZeroLocationSelectionIndex(
        updatedCountryName: String,
        updatedCountryCode: String,
        screenEventName: String,
        selectedItem: String
    ){
        // Code and name are stored before the lookup and the detail fetch, whether or not the
        // location data is Success.
        _zeroTrustListSelectedCountryState.value = updatedCountryCode
        _zeroTrustListSelectedCountryNameState.value = updatedCountryName
        // When the location data is still Loading or failed, neither selected model is touched,
        // but the detail fetch below still runs.
        when (val result = _zeroTrustLocationDataCenterConnectorDataState.value) {
            is UIState.Success -> {
                if (_zeroTrustTabState.value == ZeroTrustTabViewState.DATA_CENTER) {
                    // Looks the country up by code. For example, if the code is not in
                    // listDataCenter, the selection becomes an empty default model.
                    _selectedZeroTrustLocationModelState.value = result.data.listDataCenter.find { it.code == updatedCountryCode } ?: ZeroTrustLocationDataModel()
                } else {
                    _selectedZeroTrustConnectorModelState.value = result.data.listConnector.find { it.code == updatedCountryCode } ?: ZeroTrustLocationDataModel()
                }
            }
            else -> {}
        }
        // Starts a new detail load, which sets the details state to Loading and drops any earlier
        // Success until the new response arrives.
        fetchZeroTrustLocationDataDetail(updatedCountryCode)
        collectAnalyticsEvent(screenEventName, selectedItem, updatedCountryName)
    }

    fun updateSelectedZeroTrustFloatingTab(zeroTrustFloatingTab: FloatingButtonState) {
        _zeroTrustFloatingButtonState.value = zeroTrustFloatingTab
        // The value comes from the tapped tab. For example, LIST sends "List Button".
        collectAnalyticsEvent("network_zero_trust_location",getFloatingActionTabAnalyticsValue(zeroTrustFloatingTab))
    }

    private fun getFloatingActionTabAnalyticsValue(zeroTrustFloatingTab: FloatingButtonState) = when(zeroTrustFloatingTab) {
        FloatingButtonState.LIST -> { "List Button" }
        FloatingButtonState.MAP -> { "Map Button" }
    }

    fun updateSearchQuery(query: String) {
        // Only stores the query. Nothing here filters any list by it.
        _searchQueryState.value = query
    }

    fun changeDataCenterFilter(dataCenterCategory: DataCenterCategory) {
        // Does nothing while the details are not Success, not even the analytics event. The
        // filtered list then keeps its last value.
        when (val result = _zeroTrustDataCenterConnectorDetailsDataState.value) {
            is UIState.Success -> {
                when (dataCenterCategory) {
                    DataCenterCategory.PRIVATE -> {
                        // Compares both sides in lower case, so a type of "PRIVATE" or "private"
                        // matches. Other types, such as "Internet", are left out.
                        _zeroTrustFilteredDataCenterListState.value = result.data.listDataCenterDetail.filter { it.type.lowercase() == "Private".lowercase() }
                        collectAnalyticsEvent("network_zero_trust_loc_details","Zero Trust Data Center List","Private")
                    }
                    DataCenterCategory.INTERNET -> {
                        _zeroTrustFilteredDataCenterListState.value = result.data.listDataCenterDetail.filter { it.type.lowercase() == "Internet".lowercase() }
                        collectAnalyticsEvent("network_zero_trust_loc_details","Zero Trust Data Center List","Internet")
                    }
                    DataCenterCategory.ALL -> {
                        // ALL uses the detail list as is, without copying or filtering it.
                        _zeroTrustFilteredDataCenterListState.value = result.data.listDataCenterDetail
                        collectAnalyticsEvent("network_zero_trust_loc_details","Zero Trust Data Center List","All")
                    }
                }
            }
            else -> {}
        }
    }

    //==================== API Call ====================//

    fun fetchNetworkPageData() {
        // Called from init and on a user filter change. It does not fetch traffic incidents or
        // organization trends.
        updateNetworkPageData()
        fetchDeviceDiscoverData()
    }

    private fun updateNetworkPageData() {
        // The four fetches start one after another here, but each collects on its own in
        // executionScope, so their results can arrive in any order.
        fetchTrafficByLocationData()
        fetchZeroTrustLocationData()
        updateInternetTrafficData()
    }

    private fun updateInternetTrafficData() {
        fetchTrafficProcessedPageData()
    }

    fun fetchTrafficProcessedPageData() {
        // Four separate requests, each writing its own flow, so the internet and private cards and
        // the volume and transaction cards load on their own.
        fetchInternetTrafficVolumeData(TrafficType.INTERNET)
        fetchInternetTrafficVolumeData(TrafficType.PRIVATE)
        fetchInternetTransactionData(TrafficType.INTERNET)
        fetchInternetTransactionData(TrafficType.PRIVATE)
    }

    /**
     * Fetches the user and non-user trend cards, one request each.
     */
    private fun fetchOrganisationTrendsData() {
        fetchOrganizationTrafficTrendCardData()
        fetchOrganizationTrafficTrendNonUserCardData()
    }

    fun fetchInternetTrafficVolumeData(trafficType: TrafficType) {
        // Only the flow for the requested traffic type goes to Loading. The other type keeps its
        // current state.
        when (trafficType) {
            TrafficType.PRIVATE -> _totalTrafficVolumePrivateData.value = UIState.Loading
            TrafficType.INTERNET -> _totalTrafficVolumeInternetData.value = UIState.Loading
        }

        // The filter is read once, when the request starts. A later filter change does not affect
        // a flow that is already running; a new fetch is needed.
        networkDataFetchService.fetchTrafficInternetData(_currentSelectedFilter.value, trafficType)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = InternetTrafficVolumeSuccessHandler(trafficType, this),
                    onError = InternetTrafficVolumeErrorHandler(trafficType, this)
                )
            }.launchIn(executionScope)
    }

    fun fetchInternetTransactionData(trafficType: TrafficType) {
        when (trafficType) {
            // Mirrors the traffic volume fetch, but for the transaction flows, with the
            // transaction handlers.
            TrafficType.PRIVATE -> _totalTrafficTransactionPrivateData.value = UIState.Loading
            TrafficType.INTERNET -> _totalTrafficTransactionInternetData.value = UIState.Loading
        }

        networkDataFetchService.fetchTrafficTransactionData(_currentSelectedFilter.value, trafficType)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = InternetTransactionSuccessHandler(trafficType, this),
                    onError = InternetTransactionErrorHandler(trafficType, this)
                )
            }.launchIn(executionScope)
    }

    fun fetchTrafficByLocationData() {
        // Loading is set before the request, so the selection getters give their defaults until
        // new data arrives.
        _trafficByLocationState.value = UIState.Loading
        networkDataFetchService.fetchTrafficByLocation(_currentSelectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = { data, isUpdating ->
                        if (_trafficLocationSelectionIndex.value !in data.indices) _trafficLocationSelectionIndex.value = 0
                        TrafficByLocationSuccessHandler(this).invoke(data, isUpdating)
                    },
                    onError = TrafficByLocationErrorHandler(this)
                )
            }.launchIn(executionScope)
    }

    fun fetchTrafficByLocationTunnelData() {
        // The line chart goes to Loading even when no location list is loaded yet. In that case
        // the id passed below is 0L.
        _trafficLocationLineDataset.value = UIState.Loading
        networkDataFetchService.fetchTrafficByLocationTunnelData(_currentSelectedFilter.value, getSelectedTrafficLocationId())
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = TrafficByLocationTunnelSuccessHandler(this),
                    onError = TrafficByLocationTunnelErrorHandler(this)
                )
            }.launchIn(executionScope)
    }

    fun fetchDeviceDiscoverData(){
        // Uses the current filter, like the other fetches. It is only started by
        // fetchNetworkPageData, not by a days-filter change.
        _deviceDiscoverListState.value = UIState.Loading
        networkDataFetchService.fetchDeviceDiscovery(_currentSelectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = DeviceDiscoverDataSuccessHandler(this),
                    onError = DeviceDiscoverDataErrorHandler(this)
                )
            }.launchIn(executionScope)
    }

    fun fetchTrafficIncidentData() {
        // Not part of fetchNetworkPageData, so the incident state stays Loading until this is
        // called directly.
        _trafficIncidentDataState.value = UIState.Loading
        networkDataFetchService.fetchTrafficIncidentData(_currentSelectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = TrafficIncidentSuccessHandler(this),
                    onError = TrafficIncidentErrorHandler(this)
                )
            }.launchIn(executionScope)
    }

    fun fetchZeroTrustLocationData() {
        // The results feed the country lookups in updateZeroLocationSelectionIndex. A selection
        // made while this is Loading leaves the selected models unchanged.
        _zeroTrustLocationDataCenterConnectorDataState.value = UIState.Loading
        networkDataFetchService.fetchZeroTrustLocation(_currentSelectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = ZeroTrustLocationSuccessHandler(this),
                    onError = ZeroTrustLocationErrorHandler(this)
                )
            }.launchIn(executionScope)
    }

    fun fetchZeroTrustLocationDataDetail(country: String) {
        _zeroTrustDataCenterConnectorDetailsDataState.value = UIState.Loading
        // Takes the country code that updateZeroLocationSelectionIndex stored, with the current
        // filter.
        networkDataFetchService.fetchZeroTrustLocationDataDetails(country, _currentSelectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = ZeroTrustLocationDetailSuccessHandler(this),
                    onError = ZeroTrustLocationDetailErrorHandler(this)
                )
            }.launchIn(executionScope)
    }

    fun fetchOrganizationTrafficTrendCardData() {
        // Fills the user trend card. Its data is a list of line series, each a list of points.
        _organizationUserTrafficTrend.value = UIState.Loading
        networkDataFetchService.fetchOrganizationDataForUser(_currentSelectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = OrganizationTrafficTrendSuccessHandler(this),
                    onError = OrganizationTrafficTrendErrorHandler(this)
                )
            }.launchIn(executionScope)
    }

    fun fetchOrganizationTrafficTrendNonUserCardData() {
        // Mirrors the user trend fetch for the non-user card, with its own flow and handlers.
        _organizationNonUserTrafficTrend.value = UIState.Loading
        networkDataFetchService.fetchOrganizationDataForNonUser(_currentSelectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = OrganizationTrafficTrendNonUserSuccessHandler(this),
                    onError = OrganizationTrafficTrendNonUserErrorHandler(this)
                )
            }.launchIn(executionScope)
    }
}
