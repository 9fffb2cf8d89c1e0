/*
 * ViewModel for an applications dashboard that publishes one StateFlow per panel, most wrapped in
 * UIState. Each fetch method sets its panel to Loading, builds a flow from
 * ApplicationDataFetchService and launches it in executionScope. Every emission goes through
 * handleResponse into either a Success carrying the cached flag or an Error. Selected tab and
 * index flows feed the titles and labels sent through collectAnalyticsEvent, and the selected
 * category title keys the category traffic request. Changing the selected country re-runs the
 * country-keyed traffic and user fetches, and each of those first cancels its previous collection.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.constant.ApplicationCategoryTabViewState
import com.landeto.execinsights.constant.FloatingButtonState
import com.landeto.execinsights.constant.UsageInsightSwitchState
import com.landeto.execinsights.data.response.ApplicationResponse
import com.landeto.execinsights.data.response.TopUserGroupBySegmentDetail
import com.landeto.execinsights.model.ApplicationCategoryModel
import com.landeto.execinsights.model.BarChartDataPoints
import com.landeto.execinsights.model.PrivateAppSegmentDetailData
import com.landeto.execinsights.model.SanctionedVsUnSanctionedDataModel
import com.landeto.execinsights.model.TopApplicationData
import com.landeto.execinsights.model.TopPrivateAppSegmentDetailModel
import com.landeto.execinsights.model.WhereApplicationsAccessedDetailModel
import com.landeto.execinsights.model.WhereApplicationsAccessedModel
import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.prefetch.ApplicationDataFetchService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Only applicationDataFetchService is kept as a property and is the source of every remote flow.
 * The analytics and telemetry helpers are handed straight to BaseViewModel.
 */
class ApplicationViewModel(
    analyticsManager: AnalyticsManager,
    private val applicationDataFetchService: ApplicationDataFetchService,
    openTelemetryUtil: OpenTelemetryUtil
) : BaseViewModel(analyticsManager, openTelemetryUtil) {

    /**
     * Starts at Loading so the panel shows progress before the first emission. On success, the
     * first element's categoryList also fills the label list below.
     */
    private val _topApplicationCategoryData = MutableStateFlow<UIState<List<ApplicationCategoryModel>>>(UIState.Loading)
    val topApplicationCategoryData: StateFlow<UIState<List<ApplicationCategoryModel>>> = _topApplicationCategoryData.asStateFlow()

    /**
     * Read only when building the analytics label for category selection. Changing it triggers no
     * fetch.
     */
    private val _topApplicationCategorySelectedTab = MutableStateFlow(ApplicationCategoryTabViewState.TRAFFIC)
    val topApplicationCategorySelectedTab: StateFlow<ApplicationCategoryTabViewState> = _topApplicationCategorySelectedTab.asStateFlow()

    /**
     * Written without a bounds check. Readers go through getOrElse, so an out-of-range index
     * yields an empty title rather than an exception.
     */
    private val _topApplicationCategorySelectedIndex = MutableStateFlow(0)
    val topApplicationCategorySelectedIndex: StateFlow<Int> = _topApplicationCategorySelectedIndex.asStateFlow()

    /**
     * Filled only by fetchTopApplicationCategoryTrafficData, which the constructor does not call,
     * so it stays Loading until a caller asks for it.
     */
    private val _topApplicationCategoryTrafficData = MutableStateFlow<UIState<TopApplicationData>>(UIState.Loading)
    val topApplicationCategoryTrafficData: StateFlow<UIState<TopApplicationData>> = _topApplicationCategoryTrafficData.asStateFlow()

    /**
     * Empty until the first successful category response. It is not cleared on error, so it keeps
     * the last successful labels.
     */
    private val _topApplicationCategoryList = MutableStateFlow<List<String>>(emptyList())
    val topApplicationCategoryList: StateFlow<List<String>> = _topApplicationCategoryList.asStateFlow()

    /**
     * Nested lists, of which only the first inner list supplies the segment ids kept in
     * topPrivateAppSegmentList.
     */
    private val _topPrivateAppSegmentData = MutableStateFlow<UIState<List<List<TopPrivateAppSegmentDetailModel>>>>(UIState.Loading)
    val topPrivateAppSegmentData: StateFlow<UIState<List<List<TopPrivateAppSegmentDetailModel>>>> = _topPrivateAppSegmentData.asStateFlow()

    private val _topPrivateAppSegmentTrafficDetailData = MutableStateFlow<UIState<PrivateAppSegmentDetailData>>(UIState.Loading)
    val topPrivateAppSegmentTrafficDetailData: StateFlow<UIState<PrivateAppSegmentDetailData>> = _topPrivateAppSegmentTrafficDetailData.asStateFlow()

    private val _topPrivateAppSegmentSelectedTab = MutableStateFlow(ApplicationCategoryTabViewState.TRAFFIC)
    val topPrivateAppSegmentSelectedTab: StateFlow<ApplicationCategoryTabViewState> = _topPrivateAppSegmentSelectedTab.asStateFlow()

    /**
     * Index into topPrivateAppSegmentList, resolved to a title by getTitleOfSelectedSegment.
     */
    private val _topPrivateAppSegmentSelectedIndex = MutableStateFlow(0)
    val topPrivateAppSegmentSelectedIndex: StateFlow<Int> = _topPrivateAppSegmentSelectedIndex.asStateFlow()

    private val _topPrivateAppSegmentList = MutableStateFlow<List<String>>(emptyList())
    val topPrivateAppSegmentList: StateFlow<List<String>> = _topPrivateAppSegmentList.asStateFlow()

    private val _sanctionedVsUnsanctionedData = MutableStateFlow<UIState<SanctionedVsUnSanctionedDataModel>>(UIState.Loading)
    val sanctionedVsUnsanctionedData: StateFlow<UIState<SanctionedVsUnSanctionedDataModel>> = _sanctionedVsUnsanctionedData.asStateFlow()

    private val _topAppSegmentUserGroupData = MutableStateFlow<UIState<List<ApplicationResponse>>>(UIState.Loading)
    val topAppSegmentUserGroupData: StateFlow<UIState<List<ApplicationResponse>>> = _topAppSegmentUserGroupData.asStateFlow()

    /**
     * Drill-down data, loaded only through fetchDrillDownScreenData and never by the constructor.
     */
    private val topAppUserGroupSegmentDetailData =
        MutableStateFlow<UIState<List<TopUserGroupBySegmentDetail>>>(UIState.Loading)
    val topAppUserGroupSegmentDetailDataState: StateFlow<UIState<List<TopUserGroupBySegmentDetail>>> =
        topAppUserGroupSegmentDetailData.asStateFlow()

    private val _whereApplicationAccessList =
        MutableStateFlow<UIState<List<WhereApplicationsAccessedModel>>>(UIState.Loading)
    val whereApplicationAccessList: StateFlow<UIState<List<WhereApplicationsAccessedModel>>> =
        _whereApplicationAccessList.asStateFlow()

    private val _whereApplicationAccessTrafficData =
        MutableStateFlow<UIState<List<WhereApplicationsAccessedDetailModel>>>(UIState.Loading)
    val whereApplicationAccessTrafficData: StateFlow<UIState<List<WhereApplicationsAccessedDetailModel>>> =
        _whereApplicationAccessTrafficData.asStateFlow()

    private val _whereApplicationAccessUserData =
        MutableStateFlow<UIState<List<WhereApplicationsAccessedDetailModel>>>(UIState.Loading)
    val whereApplicationAccessUserData: StateFlow<UIState<List<WhereApplicationsAccessedDetailModel>>> =
        _whereApplicationAccessUserData.asStateFlow()

    /**
     * Holds the country code first and the country name second. Only the code is sent to the
     * service. Until a country is chosen, both traffic and user fetches receive the initial first
     * element.
     */
    private val _selectedCountryWhereApplicationIsAccess = MutableStateFlow(Pair("", ""))
    val selectedCountryWhereApplicationIsAccess: StateFlow<Pair<String, String>> =
        _selectedCountryWhereApplicationIsAccess.asStateFlow()

    private val whereAppAccessedFloatingButton = MutableStateFlow(FloatingButtonState.MAP)
    val whereAppAccessedButtonState: StateFlow<FloatingButtonState> =
        whereAppAccessedFloatingButton.asStateFlow()

    /**
     * Only stored and exposed here. Nothing in this class filters by it or refetches when it
     * changes.
     */
    private val searchQuery = MutableStateFlow("")
    val searchQueryState: StateFlow<String> = searchQuery.asStateFlow()

    /**
     * Carries the same list as the Success payload but without the UIState wrapper. It is left
     * untouched on Loading or Error, so it keeps the last successful countries.
     */
    private val _whereApplicationAccessCountryList =
        MutableStateFlow<List<WhereApplicationsAccessedModel>>(emptyList())
    val whereApplicationAccessCountryList: StateFlow<List<WhereApplicationsAccessedModel>> =
        _whereApplicationAccessCountryList.asStateFlow()

    private val _whereApplicationAccessedSelectedTab = MutableStateFlow(ApplicationCategoryTabViewState.TRAFFIC)
    val whereApplicationAccessedSelectedTab: StateFlow<ApplicationCategoryTabViewState> =
        _whereApplicationAccessedSelectedTab.asStateFlow()

    /**
     * Compared in changeUsageInsightSwitch so analytics fire only on a real change. The usage
     * insight fetch does not read it.
     */
    private val _usageInsightSwitch = MutableStateFlow(UsageInsightSwitchState.APP_SEGMENT)
    val usageInsightSwitchState: StateFlow<UsageInsightSwitchState> = _usageInsightSwitch.asStateFlow()

    private val _usageInsightData = MutableStateFlow<UIState<List<BarChartDataPoints>>>(UIState.Loading)
    val usageInsightDataState: StateFlow<UIState<List<BarChartDataPoints>>> = _usageInsightData.asStateFlow()

    /**
     * Construction starts the main page loads at once. The country-keyed traffic and user data and
     * the drill-down data are left for explicit calls.
     */
    init {
        fetchApplicationPageData()
    }

    /**
     * Starts seven independent loads. None waits for another, because each writes only its own
     * state flows.
     */
    fun fetchApplicationPageData() {
        getTopApplicationCategoryData()
        fetchTopPrivateAppSegmentData()
        fetchTopPrivateAppSegmentTrafficDetailData()
        fetchTopAppSegmentByUserGroupData()
        fetchSanctionedVsUnSanctionedData()
        fetchWhereApplicationAccessedData()
        fetchUsageInsightData()
    }

    /**
     * Both fetches read the selected country code at call time, so the selection must be updated
     * before calling this. updateSelectedCountryWhereApplicationIsAccess keeps that order.
     */
    fun fetchWhereApplicationAccessPageData() {
        fetchWhereApplicationAccessedTrafficData()
        fetchWhereApplicationAccessedUserData()
    }

    fun fetchDrillDownScreenData() {
        fetchTopAppSegmentByUserGroupDetailData()
    }

    /**
     * Tab setters only change state. They trigger no fetch, and only the category and segment tabs
     * are read for analytics.
     */
    fun changeWhereApplicationAccessPageState(newState: ApplicationCategoryTabViewState) {
        _whereApplicationAccessedSelectedTab.value = newState
    }

    fun changeTopApplicationCategoryScreenState(newState: ApplicationCategoryTabViewState) {
        _topApplicationCategorySelectedTab.value = newState
    }

    fun changeTopPrivateAppSegmentScreenState(newState: ApplicationCategoryTabViewState) {
        _topPrivateAppSegmentSelectedTab.value = newState
    }

    /**
     * The index is written before the event is built so the event carries the newly selected
     * title. For example, with labels ["A", "B"], index 1 logs "B" and index 5 logs "". This does
     * not refetch category traffic; the caller must call fetchTopApplicationCategoryTrafficData.
     */
    fun updateCategorySelectionIndex(newValue: Int) {
        _topApplicationCategorySelectedIndex.value = newValue
        collectAnalyticsEvent(
            "top_application_categories",
            getTitleOfSelectedCategory(),
            getTopApplicationCategoryTabsAnalyticsValue()
        )
    }

    /**
     * Same order as category selection: the new index is stored first so getTitleOfSelectedSegment
     * resolves the segment just chosen.
     */
    fun updateSegmentSelectionIndex(newValue: Int) {
        _topPrivateAppSegmentSelectedIndex.value = newValue
        collectAnalyticsEvent(
            "top_private_app_segment",
            getTitleOfSelectedSegment(),
            getTopPrivateAppSegmentsTabsAnalyticsValue()
        )
    }

    fun getTopApplicationCategoryData() {
        _topApplicationCategoryData.value = UIState.Loading
        // The service flow is collected in executionScope. Each emission, cached or fresh,
        // replaces the panel state, so a cached Success can later be replaced by a fresh one.
        applicationDataFetchService.getTopApplicationCategoryData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = { responseData, isCached ->
                        _topApplicationCategoryData.value = UIState.Success(responseData, isCached)
                        _topApplicationCategoryList.value = responseData[0].categoryList.map {
                            // Mapping keeps categoryList order, so selection index i refers to the
                            // label of the i-th category in the first element.
                            it.label
                        }
                    },
                    onError = {
                        _topApplicationCategoryData.value = UIState.Error(it)
                    }
                )
            }
            .launchIn(executionScope)
    }

    /**
     * Shared by the analytics event and by the category traffic request, which uses this title as
     * its key.
     */
    fun getTitleOfSelectedCategory() =
        if (topApplicationCategoryData.value is UIState.Success) {
            // The label list is filled in the same success callback that publishes Success, so
            // this lookup is guarded by that check. The selected index must stay within the label
            // list's bounds, else the title is "". Before data arrives, or while reloading or after
            // an error, the title is "".
            topApplicationCategoryList.value.getOrElse(topApplicationCategorySelectedIndex.value) { "" }
        } else {
            ""
        }

    /**
     * Same rule as the category title, guarded by the segment data being Success. With segment ids
     * ["s1", "s2"] and index 0 it returns "s1"; while loading it returns "".
     */
    fun getTitleOfSelectedSegment() =
        if (topPrivateAppSegmentData.value is UIState.Success) {
            topPrivateAppSegmentList.value.getOrElse(topPrivateAppSegmentSelectedIndex.value) { "" }
        } else {
            ""
        }

    /**
     * Alias that only forwards to the traffic fetch.
     */
    fun fetchTopApplicationCategoryData() {
        fetchTopApplicationCategoryTrafficData()
    }

    /**
     * The title is resolved before the state is reset. If the category data has not reached
     * Success yet, the service is asked for the title "".
     */
    fun fetchTopApplicationCategoryTrafficData() {
        val title = getTitleOfSelectedCategory()
        _topApplicationCategoryTrafficData.value = UIState.Loading
        applicationDataFetchService.fetchTopApplicationCategoryTrafficData(title)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = { responseData, isCached ->
                        _topApplicationCategoryTrafficData.value = UIState.Success(responseData, isCached)
                    },
                    onError = {
                        _topApplicationCategoryTrafficData.value = UIState.Error(it)
                    }
                )
            }
            .launchIn(executionScope)
    }

    /**
     * Unlike the category load, this uses a positional response argument. On success the ids of
     * the first inner list become the selectable segments.
     */
    fun fetchTopPrivateAppSegmentData() {
        _topPrivateAppSegmentData.value = UIState.Loading
        applicationDataFetchService.fetchTopPrivateAppSegmentData()
            .onEach { response ->
                handleResponse(
                    response,
                    onSuccess = { responseData, isCached ->
                        _topPrivateAppSegmentData.value = UIState.Success(responseData, isCached)
                        _topPrivateAppSegmentList.value = responseData[0].map {
                            it.segmentId
                        }
                    },
                    onError = {
                        _topPrivateAppSegmentData.value = UIState.Error(it)
                    }
                )
            }
            .launchIn(executionScope)
    }

    /**
     * The request takes no argument, so the result does not depend on the selected segment or its
     * index.
     */
    fun fetchTopPrivateAppSegmentTrafficDetailData() {
        _topPrivateAppSegmentTrafficDetailData.value = UIState.Loading
        applicationDataFetchService.fetchTopPrivateAppSegmentTrafficDetailData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = { responseData, isCached ->
                        _topPrivateAppSegmentTrafficDetailData.value = UIState.Success(responseData, isCached)
                    },
                    onError = {
                        _topPrivateAppSegmentTrafficDetailData.value = UIState.Error(it)
                    }
                )
            }
            .launchIn(executionScope)
    }

    /**
     * The when has no else branch and is used as a value, so the compiler requires every
     * ApplicationCategoryTabViewState entry to be listed here.
     */
    private fun getTopApplicationCategoryTabsAnalyticsValue() =
        when (topApplicationCategorySelectedTab.value) {
            ApplicationCategoryTabViewState.TRAFFIC -> {
                "Top Application Categories Traffic"
            }

            ApplicationCategoryTabViewState.USERS -> {
                "Top Application Categories User"
            }
        }

    /**
     * Same exhaustive mapping, producing the segment panel's analytics label from its own selected
     * tab.
     */
    private fun getTopPrivateAppSegmentsTabsAnalyticsValue() =
        when (topPrivateAppSegmentSelectedTab.value) {
            ApplicationCategoryTabViewState.TRAFFIC -> {
                "Top Private App Segment Traffic"
            }

            ApplicationCategoryTabViewState.USERS -> {
                "Top Private App Segment User"
            }
        }

    /**
     * Summary level of the user-group data. The detail level comes from
     * fetchTopAppSegmentByUserGroupDetailData.
     */
    fun fetchTopAppSegmentByUserGroupData() {
        _topAppSegmentUserGroupData.value = UIState.Loading
        applicationDataFetchService.fetchTopAppSegmentByUserGroupData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = { responseData, isCached ->
                        _topAppSegmentUserGroupData.value = UIState.Success(responseData, isCached)
                    },
                    onError = {
                        _topAppSegmentUserGroupData.value = UIState.Error(it)
                    }
                )
            }
            .launchIn(executionScope)
    }

    /**
     * No Loading step and no service call; the value is set synchronously.
     */
    fun fetchSanctionedVsUnSanctionedData() {
        // Publishes a model built from its default values
        _sanctionedVsUnsanctionedData.value = UIState.Success(SanctionedVsUnSanctionedDataModel())
    }

    /**
     * On success the same list is written to both the wrapped state and the bare country list. On
     * error only the wrapped state changes.
     */
    fun fetchWhereApplicationAccessedData() {
        _whereApplicationAccessList.value = UIState.Loading
        applicationDataFetchService.fetchWhereApplicationAccessedData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = { responseData, isCached ->
                        _whereApplicationAccessList.value = UIState.Success(responseData, isCached)
                        _whereApplicationAccessCountryList.value = responseData
                    },
                    onError = {
                        _whereApplicationAccessList.value = UIState.Error(it)
                    }
                )
            }
            .launchIn(executionScope)
    }

    /**
     * Keeps the running traffic collection so the next call can cancel it. This stops an answer
     * for a previously selected country from overwriting the newer one.
     */
    private var whereApplicationAccessTrafficJob: Job? = null

    fun fetchWhereApplicationAccessedTrafficData() {
        // Cancelled before Loading is published, so no late emission from the old collection can
        // follow this reset.
        whereApplicationAccessTrafficJob?.cancel()
        _whereApplicationAccessTrafficData.value = UIState.Loading
        // The country code is read once when the flow is built. A later selection change starts a
        // new fetch rather than altering this one.
        whereApplicationAccessTrafficJob = applicationDataFetchService.fetchWhereApplicationAccessedTrafficData(
            countryCode = selectedCountryWhereApplicationIsAccess.value.first
        )
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = { responseData, isCached ->
                        _whereApplicationAccessTrafficData.value = UIState.Success(responseData, isCached)
                    },
                    onError = {
                        _whereApplicationAccessTrafficData.value = UIState.Error(it)
                    }
                )
            }
            .launchIn(executionScope)
    }

    /**
     * Same role as the traffic job, for the user panel, and cancelled independently of it.
     */
    private var whereApplicationAccessUserJob: Job? = null

    fun fetchWhereApplicationAccessedUserData() {
        whereApplicationAccessUserJob?.cancel()
        _whereApplicationAccessUserData.value = UIState.Loading
        // Reads the same selected code as the traffic fetch, so both panels describe the same
        // country when called together.
        whereApplicationAccessUserJob = applicationDataFetchService.fetchWhereApplicationAccessedUserData(
            countryCode = selectedCountryWhereApplicationIsAccess.value.first
        )
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = { responseData, isCached ->
                        _whereApplicationAccessUserData.value = UIState.Success(responseData, isCached)
                    },
                    onError = {
                        _whereApplicationAccessUserData.value = UIState.Error(it)
                    }
                )
            }
            .launchIn(executionScope)
    }

    /**
     * Takes no argument, so toggling the usage insight switch changes no request and starts no
     * reload.
     */
    fun fetchUsageInsightData() {
        _usageInsightData.value = UIState.Loading
        applicationDataFetchService.fetchUsageInsightData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = { responseData, isCached ->
                        _usageInsightData.value = UIState.Success(responseData, isCached)
                    },
                    onError = {
                        _usageInsightData.value = UIState.Error(it)
                    }
                )
            }
            .launchIn(executionScope)
    }

    fun updateSearchQuery(query: String) {
        searchQuery.value = query
    }

    fun updateSelectedWhereAppAccessedFloatingTab(appFloatingTab: FloatingButtonState) {
        whereAppAccessedFloatingButton.value = appFloatingTab
    }

    /**
     * The pair is stored before the reload because both fetches read its first element at call
     * time. For example, selecting ("FR", "France") sends "FR" to both requests.
     */
    fun updateSelectedCountryWhereApplicationIsAccess(newCountryCode: String, newCountryName: String) {
        _selectedCountryWhereApplicationIsAccess.value = Pair(newCountryCode, newCountryName)
        fetchWhereApplicationAccessPageData()
    }

    /**
     * The comparison runs before the assignment, so re-selecting the current value logs nothing.
     * The value is still written either way.
     */
    fun changeUsageInsightSwitch(newValue: UsageInsightSwitchState) {
        if (_usageInsightSwitch.value != newValue) {
            collectAnalyticsEvent("security", getUsageInsightSwitchAnalytics(newValue))
        }
        _usageInsightSwitch.value = newValue
    }

    /**
     * Exhaustive when with no else, so each UsageInsightSwitchState entry must have a label here.
     */
    private fun getUsageInsightSwitchAnalytics(newValue: UsageInsightSwitchState) = when (newValue) {
        UsageInsightSwitchState.APP_SEGMENT -> {
            "App Segment"
        }

        UsageInsightSwitchState.POLICY_RULE -> {
            "Policy Rule"
        }
    }

    /**
     * Follows the same Loading, then Success or Error pattern. It runs only through
     * fetchDrillDownScreenData or a direct call and keeps no Job, so nothing cancels an earlier
     * run.
     */
    fun fetchTopAppSegmentByUserGroupDetailData() {
        topAppUserGroupSegmentDetailData.value = UIState.Loading
        applicationDataFetchService.fetchTopAppSegmentByUserGroupDetailData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = { responseData, isCached ->
                        topAppUserGroupSegmentDetailData.value = UIState.Success(responseData, isCached)
                    },
                    onError = {
                        topAppUserGroupSegmentDetailData.value = UIState.Error(it)
                    }
                )
            }
            .launchIn(executionScope)
    }
}
