/*
 * Holds the Experience screens' state as pairs of a private MutableStateFlow and a public
 * read-only StateFlow, and most of them start as UIState.Loading. Each get method resets its flow
 * to Loading. It then collects a flow from ExperienceDataFetchService in executionScope and passes
 * every emission to the inherited handleResponse, with one lambda that publishes Success with a
 * cache flag and one that publishes Error. Construction starts a parent span and calls
 * fetchExperiencePageData, which loads the summary sections; detail lists load only when their own
 * get method is called. The application detail list is stored unfiltered and is republished
 * filtered by the selected QualityCategory, both when data loads and when the switch changes.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.constant.EndPointSelfServiceScreenState
import com.landeto.execinsights.constant.FloatingButtonState
import com.landeto.execinsights.constant.QualityCategory
import com.landeto.execinsights.constant.Screen
import com.landeto.execinsights.data.response.AppExperienceDetail
import com.landeto.execinsights.data.response.DigitalExpScoreEntries
import com.landeto.execinsights.data.response.DigitalExpScoreEntriesModel
import com.landeto.execinsights.data.response.EndpointSSEntriesModel
import com.landeto.execinsights.data.response.NetworkLatencyEntries
import com.landeto.execinsights.data.response.NotificationEndPointDetailModel
import com.landeto.execinsights.data.response.UsersEndPointServiceDetailModel
import com.landeto.execinsights.data.response.ZDXScoreEntries
import com.landeto.execinsights.model.ImpactingMyUserModel
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.experience.ApplicationExperienceImpactModel
import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.prefetch.ExperienceDataFetchService
import com.landeto.execinsights.utils.MockData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * ViewModel for managing and exposing the state of the Experience Screen.
 *
 * This class is responsible for:
 * - Managing the UI state for ZDX score and other related data.
 * - Providing computed or derived data to the UI, including chart data.
 * - Managing user interactions like button toggles and screen state changes.
 *
 * @param analyticsManager The analytics manager used to log analytics events.
 */
class ExperienceViewModel(
    analyticsManager: AnalyticsManager,
    private val experienceDataFetchService: ExperienceDataFetchService,
    openTelemetryUtil: OpenTelemetryUtil
) :
    BaseViewModel(analyticsManager, openTelemetryUtil) {

    /**
     * Application experience summary, reset to Loading by every getAppExperienceData call before
     * the new response arrives.
     */
    private val _applicationExperienceData = MutableStateFlow<UIState<DigitalExpScoreEntriesModel>>(
        UIState.Loading
    )
    val applicationExperienceDataState: StateFlow<UIState<DigitalExpScoreEntriesModel>> =
        _applicationExperienceData.asStateFlow()

    /**
     * Unlike the other sections this has no UIState wrapper: it starts as an empty
     * DigitalExpScoreEntriesModel and getCommExperienceData sets it synchronously, so it never
     * shows a loading or error state.
     */
    private val _communicationExperienceData =
        MutableStateFlow(DigitalExpScoreEntriesModel())
    val communicationExperienceDataState: StateFlow<DigitalExpScoreEntriesModel> =
        _communicationExperienceData.asStateFlow()

    private val _userExperienceImpactData = MutableStateFlow<UIState<ImpactingMyUserModel>>(
        UIState.Loading
    )
    val userExperienceImpactDataState: StateFlow<UIState<ImpactingMyUserModel>> =
        _userExperienceImpactData.asStateFlow()

    private val _endPointSelfServiceExperienceData = MutableStateFlow<UIState<List<EndpointSSEntriesModel>>>(
        UIState.Loading
    )
    val endPointSelfServiceExperienceDataState: StateFlow<UIState<List<EndpointSSEntriesModel>>> =
        _endPointSelfServiceExperienceData.asStateFlow()

    /**
     * Chart series keyed by string, taken from the chartDataPoint of the details response; init
     * does not fetch it, so it stays Loading until getDigitalExperienceScoreDetailsData is called.
     */
    private val _digitalExperienceScoreLineData = MutableStateFlow<UIState<Map<String, List<LineChartDataPoint>>>>(
        UIState.Loading
    )
    val digitalExperienceScoreLineDataState: StateFlow<UIState<Map<String, List<LineChartDataPoint>>>> =
        _digitalExperienceScoreLineData.asStateFlow()

    private val _digitalExperienceScoreData = MutableStateFlow<UIState<DigitalExpScoreEntries>>(
        UIState.Loading
    )
    val digitalExperienceScoreDataState: StateFlow<UIState<DigitalExpScoreEntries>> =
        _digitalExperienceScoreData.asStateFlow()

    /**
     * Has no public flow and is read only by the two analytics name helpers, so it must be set
     * before a filter change for the event to carry the right names.
     */
    private val _experienceScreenType = MutableStateFlow(Screen.EXPERIENCE_APPLICATION_EXPERIENCE)

    /**
     * Selected quality filter; it is kept across reloads because
     * getApplicationExperienceDetailData reads it to filter newly loaded data.
     */
    private val _appExperienceQualitySwitch = MutableStateFlow(QualityCategory.ALL)
    val appExperienceQualitySwitchState = _appExperienceQualitySwitch.asStateFlow()

    /**
     * Unfiltered source for the application detail list; only getApplicationExperienceDetailData
     * writes it, and both filtering paths read from it.
     */
    private val _appExperienceList = MutableStateFlow<List<AppExperienceDetail>>(emptyList())

    /**
     * Filtered list the UI shows; a switch change publishes Success even before any load has
     * finished, for example an empty list while the first load is still running.
     */
    private val _appExperienceFilterList = MutableStateFlow<UIState<List<AppExperienceDetail>>>(UIState.Loading)
    val appExperienceFilterListState = _appExperienceFilterList.asStateFlow()

    private val _zdxScoreList = MutableStateFlow<UIState<List<ZDXScoreEntries>>>(UIState.Loading)
    val zdxScoreListState = _zdxScoreList.asStateFlow()

    private val _zdxScoreFloatingButton = MutableStateFlow(FloatingButtonState.MAP)
    val zdxScoreFloatingButtonState = _zdxScoreFloatingButton.asStateFlow()

    private val _networkLatencyMarkerList = MutableStateFlow<UIState<List<NetworkLatencyEntries>>>(UIState.Loading)
    val networkLatencyMarkerListState = _networkLatencyMarkerList.asStateFlow()

    private val _networkLatencyFloatingButton = MutableStateFlow(FloatingButtonState.MAP)
    val networkLatencyFloatingButtonState = _networkLatencyFloatingButton.asStateFlow()

    /**
     * Search text, starting empty and changed by updateSearchQuery.
     */
    private val _searchQuery = MutableStateFlow("")
    val searchQueryState = _searchQuery

    /**
     * Incident list, loaded only by getUserExpImpactAppData.
     */
    private val _appIncidentListData: MutableStateFlow<UIState<List<ApplicationExperienceImpactModel>>>
        = MutableStateFlow(UIState.Loading)
    val appIncidentListState: StateFlow<UIState<List<ApplicationExperienceImpactModel>>> =
        _appIncidentListData.asStateFlow()

    /**
     * Starts on the notifications tab; changeEndPointSelfServiceScreenState logs analytics based
     * on this value.
     */
    private val _endPointSelfServiceScreenTab = MutableStateFlow(EndPointSelfServiceScreenState.NOTIFICATIONS)
    val endPointSelfServiceScreenTabState = _endPointSelfServiceScreenTab.asStateFlow()

    private val _notificationEndPointServiceList = MutableStateFlow<UIState<List<NotificationEndPointDetailModel>>>(UIState.Loading)
    val notificationEndPointServiceListState = _notificationEndPointServiceList.asStateFlow()

    private val _userEndPointServiceList = MutableStateFlow<UIState<List<UsersEndPointServiceDetailModel>>>(UIState.Loading)
    val userEndPointServiceListState = _userEndPointServiceList.asStateFlow()

    init {
        // The span is started before any fetch is launched; the chart, application detail,
        // incident and end point notification and user lists are not loaded here.
        startParentSpan("Experience View Model")
        fetchExperiencePageData()
    }

    /**
     * Issues seven loads in order, six of which launch independent collectors, so their results
     * can arrive in any order, while getCommExperienceData finishes before returning; calling this
     * again resets each fetched section to Loading.
     */
    fun fetchExperiencePageData() {
        getDigitalExperienceScoreData()
        getZDXScoreData()
        getAppExperienceData()
        getCommExperienceData()
        getUserExpImpactData()
        getNetworkLatencyData()
        getEndPointSelfServiceData()
    }

    /**
     * Updates the application experience switch state and filters the application list by score.
     */
    fun changeApplicationExperienceSwitch(newValue: QualityCategory) {
        // Stored first so that a later getApplicationExperienceDetailData load applies the same
        // filter.
        _appExperienceQualitySwitch.value = newValue

        // Score bands are inclusive: 0..33 POOR, 34..66 OKAY, 67..100 GOOD, so 33 is POOR, 34 OKAY
        // and 67 GOOD; a score outside 0..100 appears only under ALL, and any other category
        // leaves the published list as it was.
        when (newValue) {
            QualityCategory.ALL -> {
                // Republishes the stored list without passing isFromCache, unlike the load path.
                _appExperienceFilterList.value = UIState.Success(_appExperienceList.value)
            }
            QualityCategory.POOR -> {
                val filterAppExp = mutableListOf<AppExperienceDetail>()
                _appExperienceList.value.forEach { data ->
                    if (data.score in 0..33) {
                        filterAppExp.add(data)
                    }
                }

                _appExperienceFilterList.value = UIState.Success(filterAppExp)
            }
            QualityCategory.OKAY -> {
                val filterAppExp = mutableListOf<AppExperienceDetail>()
                _appExperienceList.value.forEach { data ->
                    if (data.score in 34..66) {
                        filterAppExp.add(data)
                    }
                }

                _appExperienceFilterList.value = UIState.Success(filterAppExp)
            }
            QualityCategory.GOOD -> {
                val filterAppExp = mutableListOf<AppExperienceDetail>()
                _appExperienceList.value.forEach { data ->
                    if (data.score in 67..100) {
                        filterAppExp.add(data)
                    }
                }
                _appExperienceFilterList.value = UIState.Success(filterAppExp)
            }

            else -> {}
        }

        // Logged for every category, ALL included; both names come from _experienceScreenType and
        // are empty strings for screens other than the two mapped ones.
        collectAnalyticsEvent(
            eventName = getAnalyticsCustomEventForExperienceScreenEvent(),
            selectedItem = getAnalyticsCustomEventForExperienceListName(),
            filterValue = newValue.name
        )
    }

    /**
     * Affects only the names used in analytics events.
     */
    fun setExperienceScreenType(screen: Screen) {
        _experienceScreenType.value = screen
    }

    /**
     * Retrieves the appropriate analytics event name for the Experience screen based on the type.
     */
    private fun getAnalyticsCustomEventForExperienceScreenEvent(): String {
        // Maps the current screen type to an event name; any screen besides the two experience
        // lists gives an empty string.
        return when (this._experienceScreenType.value) {
            Screen.EXPERIENCE_APPLICATION_EXPERIENCE -> {
                "digital_application_experience"
            }
            Screen.EXPERIENCE_UNIFIED_COMM_EXPERIENCE -> {
                "digital_unified_com_experience"
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Retrieves the analytics event list name based on the current Experience screen type.
     */
    private fun getAnalyticsCustomEventForExperienceListName(): String {
        return when(this._experienceScreenType.value) {
            Screen.EXPERIENCE_APPLICATION_EXPERIENCE -> "Application List"
            Screen.EXPERIENCE_UNIFIED_COMM_EXPERIENCE -> "United Communication List"
            else -> ""
        }
    }

    /**
     * Loading is set before subscribing so the UI drops the previous result; every emission of the
     * returned flow overwrites the state, so a later Error replaces an earlier Success and the
     * reverse.
     */
    fun getDigitalExperienceScoreData() {
        _digitalExperienceScoreData.value = UIState.Loading

        experienceDataFetchService.fetchDigitalExperienceScoreData().onEach { response ->
            handleResponse(
                response,
                { data, isFromCache ->
                    _digitalExperienceScoreData.value = UIState.Success(data, isFromCache)
                },
                { error ->
                    _digitalExperienceScoreData.value = UIState.Error(error)
                }
            )
        }.launchIn(executionScope)
    }

    fun getDigitalExperienceScoreDetailsData() {
        _digitalExperienceScoreLineData.value = UIState.Loading

        // Only the chartDataPoint map of the response is published; the rest of the details
        // payload is not kept here.
        experienceDataFetchService.fetchDigitalExperienceScoreDetailsData().onEach { response ->
            handleResponse(
                response,
                { data, isFromCache ->
                    _digitalExperienceScoreLineData.value = UIState.Success(data.chartDataPoint, isFromCache)
                },
                { error ->
                    _digitalExperienceScoreLineData.value = UIState.Error(error)
                }
            )
        }.launchIn(executionScope)
    }

    fun getAppExperienceData() {
        _applicationExperienceData.value = UIState.Loading

        // The cast assumes the service emits a DigitalExpScoreEntriesModel; any other type throws
        // inside the collector instead of reaching the error lambda.
        experienceDataFetchService.fetchAppExperienceData().onEach { response ->
            handleResponse(
                response,
                { data, isFromCache ->
                    _applicationExperienceData.value = UIState.Success(data as DigitalExpScoreEntriesModel, isFromCache)
                },
                { error ->
                    _applicationExperienceData.value = UIState.Error(error)
                }
            )
        }.launchIn(executionScope)
    }

    private fun getCommExperienceData() {
        // Reads the first entry from MockData.getDigitalUniCommData; getOrNull returns null for an
        // empty list, and that null is replaced by a default model.
        val data = MockData.getDigitalUniCommData().getOrNull(0)

        _communicationExperienceData.value = data
            ?: DigitalExpScoreEntriesModel()
    }

    fun getUserExpImpactData() {
        _userExperienceImpactData.value = UIState.Loading

        // Same casting assumption as getAppExperienceData, here for ImpactingMyUserModel.
        experienceDataFetchService.fetchUserExpImpactData().onEach { response ->
            handleResponse(
                response,
                { data, isFromCache ->
                    _userExperienceImpactData.value = UIState.Success(data as ImpactingMyUserModel, isFromCache)
                },
                { error ->
                    _userExperienceImpactData.value = UIState.Error(error)
                }
            )
        }.launchIn(executionScope)
    }

    /**
     * Not part of fetchExperiencePageData; the incident list stays Loading until this is called.
     */
    fun getUserExpImpactAppData() {
        _appIncidentListData.value = UIState.Loading

        experienceDataFetchService.fetchUserExpImpactAppData().onEach { response ->
            handleResponse(
                response,
                { data, isFromCache ->
                    _appIncidentListData.value = UIState.Success(data, isFromCache)
                },
                { error ->
                    _appIncidentListData.value = UIState.Error(error)
                }
            )
        }.launchIn(executionScope)
    }

    /**
     * Feeds the list and the map shown under the ZDX score floating button.
     */
    fun getZDXScoreData() {
        _zdxScoreList.value = UIState.Loading

        experienceDataFetchService.fetchZDXScoreData().onEach { response ->
            handleResponse(
                response,
                { data, isFromCache ->
                    _zdxScoreList.value = UIState.Success(data, isFromCache)
                },
                { error ->
                    _zdxScoreList.value = UIState.Error(error)
                }
            )
        }.launchIn(executionScope)
    }

    fun getNetworkLatencyData() {
        _networkLatencyMarkerList.value = UIState.Loading

        experienceDataFetchService.fetchNetworkLatencyData().onEach { response ->
            handleResponse(
                response,
                { data, isFromCache ->
                    _networkLatencyMarkerList.value = UIState.Success(data, isFromCache)
                },
                { error ->
                    _networkLatencyMarkerList.value = UIState.Error(error)
                }
            )
        }.launchIn(executionScope)
    }

    /**
     * Part of the initial page load, unlike the notification and user lists behind the tabs.
     */
    fun getEndPointSelfServiceData() {
        _endPointSelfServiceExperienceData.value = UIState.Loading

        experienceDataFetchService.fetchEndPointSelfServiceData().onEach { response ->
            handleResponse(
                response,
                { data, isFromCache ->
                    _endPointSelfServiceExperienceData.value = UIState.Success(data, isFromCache)
                },
                { error ->
                    _endPointSelfServiceExperienceData.value = UIState.Error(error)
                }
            )
        }.launchIn(executionScope)
    }

    /**
     * Updates the selected tab in the Network Latency floating button.
     */
    fun updateSelectedNetworkLatencyFloatingTab(networkLatencyFloatingTab: FloatingButtonState) {
        // The tab is stored before logging, and the logged item is the button label for the chosen
        // tab.
        _networkLatencyFloatingButton.value = networkLatencyFloatingTab

        collectAnalyticsEvent(
            eventName = "digital_network_latency",
            selectedItem = getNetworkLatencyFloatingActionAnalyticsValue(networkLatencyFloatingTab),
        )
    }

    /**
     * Updates the selected tab in the ZDX Score floating button.
     */
    fun updateSelectedZDXScoreFloatingTab(zdxFloatingTab: FloatingButtonState) {
        // Unlike the network latency tab, this change logs no analytics event.
        _zdxScoreFloatingButton.value = zdxFloatingTab
    }

    private fun getNetworkLatencyFloatingActionAnalyticsValue(networkLatencyFloatingTab: FloatingButtonState) : String {
        // Exhaustive when over both FloatingButtonState values without else, so adding a value
        // fails to compile until it gets a label here.
        return when(networkLatencyFloatingTab) {
            FloatingButtonState.LIST -> "List Button"
            FloatingButtonState.MAP -> "Map Button"
        }
    }

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun changeEndPointSelfServiceScreenState(newState: EndPointSelfServiceScreenState) {
        // Must be set before logging because getEndPointTabsAnalyticsValue reads the flow, not the
        // parameter.
        _endPointSelfServiceScreenTab.value = newState

        collectAnalyticsEvent(
            eventName = "digital_end_point_self_service",
            selectedItem = getEndPointTabsAnalyticsValue(),
        )
    }

    fun getApplicationExperienceDetailData() {
        // Only the filtered flow shows Loading; _appExperienceList keeps the old data until the
        // response arrives, so a switch change during loading publishes the old data filtered.
        _appExperienceFilterList.value = UIState.Loading
        experienceDataFetchService.fetchApplicationExperienceDetailData().onEach { response ->
            handleResponse(
                response,
                { data, isFromCache ->
                    _appExperienceList.value = data
                    // A new load publishes the list filtered by the category
                    // _appExperienceQualitySwitch holds.
                    val filterAppExp = when (_appExperienceQualitySwitch.value) {
                        // Same bands as changeApplicationExperienceSwitch, and the two must match;
                        // for example scores 10, 50 and 90 with OKAY give only 50.
                        QualityCategory.POOR -> _appExperienceList.value.filter { it.score in 0..33 }
                        QualityCategory.OKAY -> _appExperienceList.value.filter { it.score in 34..66 }
                        QualityCategory.GOOD -> _appExperienceList.value.filter { it.score in 67..100 }
                        else -> _appExperienceList.value
                    }
                    // Unlike the switch path, this Success carries the cache flag of the response.
                    _appExperienceFilterList.value = UIState.Success(filterAppExp, isFromCache)
                },
                { error ->
                    _appExperienceFilterList.value = UIState.Error(error)
                }
            )
        }.launchIn(executionScope)
    }

    private fun getEndPointTabsAnalyticsValue() : String {
        // Exhaustive over both tab states; the strings become the selected item of the end point
        // analytics event.
        return when(endPointSelfServiceScreenTabState.value) {
            EndPointSelfServiceScreenState.NOTIFICATIONS -> "End Point Self Service Notifications"
            EndPointSelfServiceScreenState.USERS -> "End Point Self Service Users"
        }
    }

    /**
     * Loaded on demand for the notifications tab; not called by fetchExperiencePageData.
     */
    fun getNotificationEndPointServicesData() {
        _notificationEndPointServiceList.value = UIState.Loading

        experienceDataFetchService.fetchNotificationEndPointServicesData().onEach { response ->
            handleResponse(
                response,
                { data, isFromCache ->
                    _notificationEndPointServiceList.value = UIState.Success(data, isFromCache)
                },
                { error ->
                    _notificationEndPointServiceList.value = UIState.Error(error)
                }
            )
        }.launchIn(executionScope)
    }

    /**
     * Loaded on demand for the users tab; not called by fetchExperiencePageData.
     */
    fun getUserEndPointServicesData() {
        _userEndPointServiceList.value = UIState.Loading

        experienceDataFetchService.fetchUserEndPointServicesData().onEach { response ->
            handleResponse(
                response,
                { data, isFromCache ->
                    _userEndPointServiceList.value = UIState.Success(data, isFromCache)
                },
                { error ->
                    _userEndPointServiceList.value = UIState.Error(error)
                }
            )
        }.launchIn(executionScope)
    }
}
