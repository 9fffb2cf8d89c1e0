/*
 * Backs a security dashboard by holding one StateFlow per card or drill-down, most of them
 * wrapping a UIState that moves from Loading to Success or Error. Each fetch method first sets its
 * flow to Loading, then asks securityDataFetchService for a flow of responses. The request uses
 * the filter held in selectedFilter at that moment, and the flow is collected in executionScope,
 * with handleResponse routing each response to a success or an error callback. The selected filter
 * is the shared state: changing it cancels the tracked fetch jobs and re-runs the landing and
 * drill-down groups. Tab, switch, selection and search flows hold plain UI choices, and some of
 * them also send analytics events.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.constant.FloatingButtonState
import com.landeto.execinsights.constant.SecurityTabViewState
import com.landeto.execinsights.constant.YourTransactionSwitchState
import com.landeto.execinsights.model.AdvancedThreatCategoryModel
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.model.HighProfileThreatModel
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
import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.prefetch.SecurityDataFetchService
import com.landeto.execinsights.utils.MockData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Takes the analytics manager and telemetry helper only to hand them to BaseViewModel, which
 * supplies executionScope, handleResponse, collectAnalyticsEvent and startParentSpan used below.
 */
class SecurityViewModel(
    analyticsManager: AnalyticsManager,
    private val securityDataFetchService: SecurityDataFetchService,
    openTelemetryUtil: OpenTelemetryUtil,
) : BaseViewModel(analyticsManager, openTelemetryUtil) {

    /**
     * Stays an empty list until fetchAttackSurfaceAssessmentData assigns its fixed donut items; no
     * fetch service call feeds it.
     */
    private val attackSurfaceAssessmentData = MutableStateFlow<List<DonutItem>>(emptyList())
    val attackSurfaceAssessmentDataState: StateFlow<List<DonutItem>> =
        attackSurfaceAssessmentData.asStateFlow()

    /**
     * Starts on MALICIOUS_TRANSACTIONS and is written only by changeYourTransactionSwitch.
     */
    private val yourTransactionSwitch: MutableStateFlow<YourTransactionSwitchState> =
        MutableStateFlow(YourTransactionSwitchState.MALICIOUS_TRANSACTIONS)
    val yourTransactionSwitchState: StateFlow<YourTransactionSwitchState> =
        yourTransactionSwitch.asStateFlow()

    /**
     * Starts on RISK; getSecurityTabAnalyticsValue reads this flow, so the analytics label always
     * matches the last value set here.
     */
    private val securityTab = MutableStateFlow(SecurityTabViewState.RISK)
    val securityTabState = securityTab.asStateFlow()

    /**
     * Starts at LAST_7_DAYS and is read by each fetch when it starts, so a request already in
     * flight keeps the filter it was started with.
     */
    private val selectedFilter = MutableStateFlow(FilterOption.LAST_7_DAYS)
    val currentSelectedFilter = selectedFilter.asStateFlow()

    /**
     * Holds the jobs of the fetches that call trackFilterJob, so that updateSelectedState can
     * cancel them before refetching with a new filter.
     */
    private val filterJobs = mutableListOf<Job>()

    private var previousSelectedOption: FilterOption? = null

    /** Declaring top country threats data states */
    internal val topCountryThreatList: MutableStateFlow<UIState<List<TopCountryThreatsModel>>> =
        MutableStateFlow(UIState.Loading)

    /**
     * Read-only view of topCountryThreatList, filled by fetchTopCountryThreats.
     */
    val topCountryThreatListState: StateFlow<UIState<List<TopCountryThreatsModel>>> =
        topCountryThreatList.asStateFlow()

    /**
     * Its Success state also gates titleOfSelectedThreat, which returns empty titles while this is
     * Loading or Error.
     */
    val advancedThreatCategoryList: MutableStateFlow<UIState<List<AdvancedThreatCategoryModel>>> =
        MutableStateFlow(UIState.Loading)

    val advancedThreatCategoryListState: StateFlow<UIState<List<AdvancedThreatCategoryModel>>> =
        advancedThreatCategoryList.asStateFlow()

    /** Declaring ssl inspection data states */
    internal val _sslInspectionData: MutableStateFlow<UIState<SSLInspectedDataModel>> =
        MutableStateFlow(UIState.Loading)

    val sslInspectionData: StateFlow<UIState<SSLInspectedDataModel>> =
        _sslInspectionData.asStateFlow()

    /** Declaring top high profile threats data states */
    private val topHighProfileThreatsList: MutableStateFlow<List<HighProfileThreatModel>> =
        MutableStateFlow(MockData.getTopHighProfileThreats())
    /**
     * Seeded from MockData when the view model is built; nothing in this class assigns it
     * afterwards, and it carries no UIState wrapper.
     */
    val topHighProfileThreatsListState: StateFlow<List<HighProfileThreatModel>> =
        topHighProfileThreatsList.asStateFlow()

    /** Declaring top department threat states */
    internal val topDepartmentThreats: MutableStateFlow<UIState<List<TopDepartmentThreatsModel>>> =
        MutableStateFlow(UIState.Loading)

    /**
     * Filled by fetchTopDepartmentThreatsData, which belongs to the drill-down group and is
     * refetched on filter change.
     */
    val topDepartmentThreatsState: StateFlow<UIState<List<TopDepartmentThreatsModel>>> =
        topDepartmentThreats.asStateFlow()

    /** Declaring top cloud apps threat or allow state */
    internal val topCloudAppsThreats: MutableStateFlow<UIState<List<TopCloudAppModel>>> =
        MutableStateFlow(UIState.Loading)

    /**
     * Filled by fetchTopCloudAppsThreatsData, which sits in neither fetch group and is not
     * tracked, so a filter change leaves its last result in place.
     */
    val topCloudAppsThreatsState: StateFlow<UIState<List<TopCloudAppModel>>> =
        topCloudAppsThreats.asStateFlow()

    /** Declaring top url category threat states */
    internal val topUrlCategoryThreats: MutableStateFlow<UIState<List<TopCategoryModel>>> =
        MutableStateFlow(UIState.Loading)

    /**
     * Filled by fetchUrlCategoryThreatsData as part of the drill-down group.
     */
    val topUrlCategoryThreatsState: StateFlow<UIState<List<TopCategoryModel>>> =
        topUrlCategoryThreats.asStateFlow()

    /**
     * Filled by fetchTopApplicationClassData; it shares the TopCategoryModel list type with the
     * two URL category flows.
     */
    internal val topApplicationClassData: MutableStateFlow<UIState<List<TopCategoryModel>>> =
        MutableStateFlow(UIState.Loading)

    val topApplicationClassDataState: StateFlow<UIState<List<TopCategoryModel>>> =
        topApplicationClassData.asStateFlow()

    /**
     * Filled by fetchPolicyBlockTopUrlCategoryData as part of the drill-down group.
     */
    internal val policyBlockTopUrlCategory: MutableStateFlow<UIState<List<TopCategoryModel>>> =
        MutableStateFlow(UIState.Loading)

    val policyBlockTopUrlCategoryState: StateFlow<UIState<List<TopCategoryModel>>> =
        policyBlockTopUrlCategory.asStateFlow()

    /**
     * Filled by fetchMaliciousTransactionData, the first fetch run on the landing screen.
     */
    internal val _maliciousTransactionData: MutableStateFlow<UIState<MaliciousTransactionUsageData>> =
        MutableStateFlow(UIState.Loading)

    val maliciousTransactionDataState:
        StateFlow<UIState<MaliciousTransactionUsageData>> = _maliciousTransactionData.asStateFlow()

    /**
     * Uses the same MaliciousTransactionUsageData type as the malicious flow, but is filled by
     * fetchPolicyBlockTransactionData.
     */
    internal val policyBlockedTransactionData: MutableStateFlow<UIState<MaliciousTransactionUsageData>> =
        MutableStateFlow(UIState.Loading)

    val policyBlockedTransactionDataState:
        StateFlow<UIState<MaliciousTransactionUsageData>> = policyBlockedTransactionData.asStateFlow()

    /**
     * Filled by fetchTopCloudAppsBlockedData as part of the drill-down group.
     */
    internal val topCloudAppsBlocked: MutableStateFlow<UIState<List<TopCloudAppModel>>> =
        MutableStateFlow(UIState.Loading)

    val topCloudAppsBlockedState:
        StateFlow<UIState<List<TopCloudAppModel>>> = topCloudAppsBlocked.asStateFlow()

    /** Threat Modal Variables */
    private val _threatSelectionIndex = MutableStateFlow(0)
    /**
     * Index into topThreatCategoryData that picks the threat whose title is returned by
     * titleOfSelectedThreat; it starts at 0 and is not range-checked when set.
     */
    val threatSelectionIndex = _threatSelectionIndex.asStateFlow()

    /**
     * List of (id, title) pairs, rebuilt from the category list each time fetchThreatCategoryData
     * succeeds; its order follows the order of the response.
     */
    internal val _topThreatCategoryData = MutableStateFlow(emptyList<Pair<String, String>>())
    val topThreatCategoryData = _topThreatCategoryData.asStateFlow()

    internal val threatLineData: MutableStateFlow<UIState<ThreatCategoryUsageData>> =
        MutableStateFlow(UIState.Loading)

    /**
     * Filled by fetchAdvanceThreatsDetailsDataForCategory for one threat id at a time, so it
     * always shows the last category requested.
     */
    val threatLineDataset: StateFlow<UIState<ThreatCategoryUsageData>> =
        threatLineData.asStateFlow()

    /** Declaring Sandbox screen data states */
    internal val _sandboxIncident: MutableStateFlow<UIState<List<SandboxIncidentModel>>> =
        MutableStateFlow(UIState.Loading)

    /**
     * Filled by fetchSandboxIncidentsData, which uses the selected filter as it stands.
     */
    val sandboxIncidentState: StateFlow<UIState<List<SandboxIncidentModel>>> =
        _sandboxIncident.asStateFlow()

    internal val _sandBoxThreatData: MutableStateFlow<UIState<List<SandboxThreatsModel>>> =
        MutableStateFlow(UIState.Loading)

    /**
     * Filled by fetchSandboxThreatsData, which may widen the selected filter before requesting.
     */
    val sandBoxThreatDataState: StateFlow<UIState<List<SandboxThreatsModel>>> =
        _sandBoxThreatData.asStateFlow()

    /** Selected States for the FL tab. */
    private val topCountryThreatFloatingButton: MutableStateFlow<FloatingButtonState> =
        MutableStateFlow(FloatingButtonState.MAP)

    /**
     * Starts on MAP and changes only through updateSelectedTopCountryThreatFloatingTab.
     */
    val topCountryThreatFloatingButtonState: StateFlow<FloatingButtonState> =
        topCountryThreatFloatingButton.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    /**
     * Returns _searchQuery upcast to StateFlow through a getter rather than wrapping it with
     * asStateFlow as the other pairs do.
     */
    val searchQueryState: StateFlow<String>
        get() = _searchQuery

    private val topCountryThreatSelectedCountryCode = MutableStateFlow("")
    /**
     * Starts as an empty string until updateTopCountryThreatSelectedCode stores a code and logs
     * it.
     */
    val topCountryThreatSelectedCountryCodeState: StateFlow<String> =
        topCountryThreatSelectedCountryCode.asStateFlow()

    internal val topCountryThreatDetails:
        MutableStateFlow<UIState<List<TopCountryThreatsDetailModel>>> =
        MutableStateFlow(UIState.Loading)

    /**
     * Filled by fetchTopCountryThreatsDetails for whichever country code was passed last.
     */
    val topCountryThreatDetailsState:
        StateFlow<UIState<List<TopCountryThreatsDetailModel>>> =
        topCountryThreatDetails.asStateFlow()

    /** Declaring ssl inspection by volume data states */
    internal val _sslInspectionVolumeDataState: MutableStateFlow<UIState<List<SSLInspectedTrafficDataModel>>> =
        MutableStateFlow(UIState.Loading)

    /**
     * Filled only by fetchSSLInspectionVolumeData, which is untracked and outside both fetch
     * groups.
     */
    val sslInspectionVolumeDataState: StateFlow<UIState<List<SSLInspectedTrafficDataModel>>> =
        _sslInspectionVolumeDataState.asStateFlow()

    /** Declaring ssl inspection by department data states */
    internal val _sslInspectionDepartmentDataState:
        MutableStateFlow<UIState<List<SSLInspectedTrafficDataModel>>> =
        MutableStateFlow(UIState.Loading)

    /**
     * Filled only by fetchSSLInspectionDepartmentData, which is untracked and outside both fetch
     * groups.
     */
    val sslInspectionDepartmentDataState:
        StateFlow<UIState<List<SSLInspectedTrafficDataModel>>> =
        _sslInspectionDepartmentDataState.asStateFlow()

    /** Declaring ssl inspection by url data states */
    internal val _sslInspectionURLDataState:
        MutableStateFlow<UIState<List<SSLInspectedTrafficDataModel>>> =
        MutableStateFlow(UIState.Loading)

    /**
     * Filled only by fetchSSLInspectionURLData, which is untracked and outside both fetch groups.
     */
    val sslInspectionURLDataState:
        StateFlow<UIState<List<SSLInspectedTrafficDataModel>>> =
        _sslInspectionURLDataState.asStateFlow()

    /**
     * Starts the parent telemetry span before the first requests, so the landing fetches are
     * issued after it; drill-down data is not loaded here.
     */
    init {
        startParentSpan("Security View Model")
        fetchLandingScreenData()
    }

    /** Fetch security page APIs */
    fun fetchSecurityPageData() {
        // Runs the landing group and then the drill-down group, eleven fetches in all; each is
        // tracked, which is why updateSelectedState can cancel and re-run exactly this set.
        fetchLandingScreenData()
        fetchYourTransactionDrillDownData()
    }

    /**
     * Each call sets its flow to Loading at once and only launches collection, so the five
     * requests run concurrently and their results may arrive in any order.
     */
    fun fetchLandingScreenData() {
        fetchMaliciousTransactionData()
        fetchThreatCategoryData()
        fetchSandboxThreatsData()
        fetchSandboxIncidentsData()
        fetchSSLInspectionData()
    }

    /**
     * Like the landing group, these six calls return as soon as their collectors are launched,
     * without waiting for any result.
     */
    fun fetchYourTransactionDrillDownData() {
        fetchUrlCategoryThreatsData()
        fetchTopDepartmentThreatsData()
        fetchPolicyBlockTransactionData()
        fetchPolicyBlockTopUrlCategoryData()
        fetchTopApplicationClassData()
        fetchTopCloudAppsBlockedData()
    }

    /**
     * Not tracked in filterJobs, so a filter change neither cancels nor repeats this request; it
     * must be called again to pick up the new filter.
     */
    fun fetchTopCountryThreats() {
        topCountryThreatList.value = UIState.Loading
        securityDataFetchService
            .fetchTopCountryThreat(selectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> topCountryThreatList.value = UIState.Success(data) },
                    { error -> topCountryThreatList.value = UIState.Error(error) }
                )
            }
            .launchIn(executionScope)
    }

    /**
     * Sends the country code together with the selected filter, and is also untracked, so details
     * fetched for one filter stay shown after the filter changes.
     */
    fun fetchTopCountryThreatsDetails(countryCode: String) {
        topCountryThreatDetails.value = UIState.Loading
        securityDataFetchService
            .fetchTopCountryThreatDetails(selectedFilter.value, countryCode)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> topCountryThreatDetails.value = UIState.Success(data) },
                    { error -> topCountryThreatDetails.value = UIState.Error(error) }
                )
            }
            .launchIn(executionScope)
    }

    /**
     * Assigns a fixed list of four items with counts 6, 4, 1 and 1, a total of 12, without calling
     * the fetch service or going through a Loading state.
     */
    fun fetchAttackSurfaceAssessmentData() {
        attackSurfaceAssessmentData.value =
            listOf(
                DonutItem("Exp. Namespaces", 6),
                DonutItem("Exposed Servers", 4),
                DonutItem("Outdated SSL/TLS", 1),
                DonutItem("Public Cloud Instance", 1)
            )
    }

    /**
     * The tab is stored first because getSecurityTabAnalyticsValue reads securityTabState; logging
     * first would report the previous tab.
     */
    fun changeSecurityTab(newValue: SecurityTabViewState, screenEventName: String) {
        securityTab.value = newValue
        collectAnalyticsEvent(screenEventName, getSecurityTabAnalyticsValue())
    }

    fun changeYourTransactionSwitch(newValue: YourTransactionSwitchState) {
        // Sends the analytics event only when the switch actually changes, so tapping the already
        // selected option logs nothing, while the assignment below still runs.
        if (yourTransactionSwitch.value != newValue) {
            collectAnalyticsEvent(
                eventName = "security",
                getYourTransactionSwitchAnalytics(newValue)
            )
        }
        yourTransactionSwitch.value = newValue
    }

    private fun getYourTransactionSwitchAnalytics(newValue: YourTransactionSwitchState): String {
        // The when covers both switch states with no else branch, so a new enum entry will not
        // compile until it gets a label here.
        return when (newValue) {
            YourTransactionSwitchState.MALICIOUS_TRANSACTIONS -> "Malicious Transaction"

            YourTransactionSwitchState.POLICY_BLOCKS -> "Policy Blocks"
        }
    }

    private fun getSecurityTabAnalyticsValue(): String {
        // The label is taken from the stored tab, not from a parameter, so it depends on
        // changeSecurityTab having assigned the new tab first.
        return when (securityTabState.value) {
            SecurityTabViewState.RISK -> "Security Risk"

            SecurityTabViewState.CYBER_SECURITY -> "Security Cyber Security"
        }
    }

    /**
     * Does nothing when the same option is chosen again. Moving from LAST_7_DAYS to LAST_30_DAYS
     * stores the new option, logs "Days Filter" with "LAST_30_DAYS", cancels the tracked jobs and
     * re-runs all eleven page fetches with the new value.
     */
    fun updateSelectedState(filterOption: FilterOption) {
        if (selectedFilter.value != filterOption) {
            selectedFilter.value = filterOption
            collectAnalyticsEvent(
                "security",
                "Days Filter",
                selectedFilter.value.name
            )
            // Cancelling before refetching stops collectors started under the old filter, so their
            // late responses cannot overwrite the new Loading and results.
            filterJobs.forEach { it.cancel() }
            filterJobs.clear()
            fetchSecurityPageData()
        }
    }

    /**
     * Drops finished jobs before adding the new one, so the list holds only jobs that may still be
     * running instead of growing with every fetch.
     */
    private fun trackFilterJob(job: Job) {
        filterJobs.removeAll { it.isCompleted }
        filterJobs += job
    }

    /**
     * Tracked, so a filter change cancels this request and fetchYourTransactionDrillDownData
     * starts a new one.
     */
    fun fetchTopDepartmentThreatsData() {
        topDepartmentThreats.value = UIState.Loading
        securityDataFetchService
            .fetchTopDepartmentThreatsData(selectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> topDepartmentThreats.value = UIState.Success(data) },
                    { error -> topDepartmentThreats.value = UIState.Error(error) }
                )
            }
            .launchIn(executionScope).also(::trackFilterJob)
    }

    /**
     * Not tracked and not in either group, so it runs only when called directly and keeps its old
     * result after a filter change.
     */
    fun fetchTopCloudAppsThreatsData() {
        topCloudAppsThreats.value = UIState.Loading
        securityDataFetchService
            .fetchTopCloudThreatsData(selectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> topCloudAppsThreats.value = UIState.Success(data) },
                    { error -> topCloudAppsThreats.value = UIState.Error(error) }
                )
            }
            .launchIn(executionScope)
    }

    /**
     * Tracked and part of the drill-down group, so it is refreshed on each filter change.
     */
    fun fetchUrlCategoryThreatsData() {
        topUrlCategoryThreats.value = UIState.Loading
        securityDataFetchService
            .fetchTopUrlCategoryThreatsData(selectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> topUrlCategoryThreats.value = UIState.Success(data) },
                    { error -> topUrlCategoryThreats.value = UIState.Error(error) }
                )
            }
            .launchIn(executionScope).also(::trackFilterJob)
    }

    /**
     * Tracked and part of the landing group, so it runs both at construction and after each filter
     * change.
     */
    fun fetchMaliciousTransactionData() {
        _maliciousTransactionData.value = UIState.Loading
        // The success callback casts its data to MaliciousTransactionUsageData before wrapping it,
        // so a response of another type would throw inside the collector.
        securityDataFetchService
            .fetchMaliciousTransactionData(selectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> _maliciousTransactionData.value = UIState.Success(data as MaliciousTransactionUsageData) },
                    { error -> _maliciousTransactionData.value = UIState.Error(error) }
                )
            }
            .launchIn(scope = executionScope).also(::trackFilterJob)
    }

    /**
     * Tracked; fills the policy-block side of the transaction switch, while the malicious side is
     * fetched with the landing group.
     */
    fun fetchPolicyBlockTransactionData() {
        policyBlockedTransactionData.value = UIState.Loading
        securityDataFetchService
            .fetchPolicyBlockedTransactionData(selectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> policyBlockedTransactionData.value = UIState.Success(data) },
                    { error -> policyBlockedTransactionData.value = UIState.Error(error) }
                )
            }
            .launchIn(scope = executionScope).also(::trackFilterJob)
    }

    /**
     * Tracked and part of the drill-down group.
     */
    fun fetchTopApplicationClassData() {
        topApplicationClassData.value = UIState.Loading
        securityDataFetchService
            .fetchTopApplicationClassData(selectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> topApplicationClassData.value = UIState.Success(data) },
                    { error -> topApplicationClassData.value = UIState.Error(error) }
                )
            }
            .launchIn(scope = executionScope).also(::trackFilterJob)
    }

    /**
     * Tracked and part of the drill-down group, and reads the same selected filter as the other
     * fetches in it.
     */
    fun fetchPolicyBlockTopUrlCategoryData() {
        policyBlockTopUrlCategory.value = UIState.Loading
        securityDataFetchService
            .fetchPolicyBlockTopUrlCategoryData(selectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> policyBlockTopUrlCategory.value = UIState.Success(data) },
                    { error -> policyBlockTopUrlCategory.value = UIState.Error(error) }
                )
            }
            .launchIn(scope = executionScope).also(::trackFilterJob)
    }

    /**
     * Tracked and part of the drill-down group, and it runs last in
     * fetchYourTransactionDrillDownData.
     */
    fun fetchTopCloudAppsBlockedData() {
        topCloudAppsBlocked.value = UIState.Loading
        securityDataFetchService
            .fetchTopCloudAppBLockedData(selectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> topCloudAppsBlocked.value = UIState.Success(data) },
                    { error -> topCloudAppsBlocked.value = UIState.Error(error) }
                )
            }
            .launchIn(executionScope).also(::trackFilterJob)
    }

    /**
     * Recomputed on every read from three flows, the category state, the pair list and the index,
     * rather than held in a flow of its own.
     */
    val titleOfSelectedThreat: Pair<String, String>
        get() {
            // Reads the pair list by the current index only after the category list has reached
            // Success; before that, on Loading or Error, and for an index outside the pair list,
            // it yields a pair of empty strings.
            return if (advancedThreatCategoryList.value is UIState.Success) {
                topThreatCategoryData.value.getOrElse(_threatSelectionIndex.value) { Pair("", "") }
            } else {
                Pair("", "")
            }
        }

    /**
     * The index is stored before the title is read, so the event carries the new selection. With
     * three pairs, index 2 logs the third title, and index 5 logs an empty string.
     */
    fun updateThreatSelectionIndex(newValue: Int) {
        this._threatSelectionIndex.value = newValue
        collectAnalyticsEvent(
            "Advanced Threat Category Details",
            titleOfSelectedThreat.second
        )
    }

    /**
     * Uses its own filter, which defaults to LAST_30_DAYS, instead of selectedFilter, and is
     * untracked, so filter changes do not affect a details request.
     */
    fun fetchAdvanceThreatsDetailsDataForCategory(
        selectedOption: FilterOption = FilterOption.LAST_30_DAYS,
        threatId: String
    ) {
        threatLineData.value = UIState.Loading
        securityDataFetchService
            .fetchThreatDetailsData(threatId, selectedOption)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> threatLineData.value = UIState.Success(data) },
                    { error -> threatLineData.value = UIState.Error(error) }
                )
            }
            .launchIn(executionScope)
    }

    /**
     * Tracked and part of the landing group; its success also rebuilds the pair list used for
     * threat selection.
     */
    fun fetchThreatCategoryData() {
        advancedThreatCategoryList.value = UIState.Loading
        securityDataFetchService
            .fetchAdvanceThreatData(selectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ ->
                        // Keeps the (id, title) pairs used by the threat details selection
                        _topThreatCategoryData.value = data.map { Pair(it.id, it.title) }
                        // The pairs are written before Success, so any reader that sees Success
                        // through titleOfSelectedThreat finds the pair list for the same response.
                        advancedThreatCategoryList.value = UIState.Success(data)
                    },
                    { error -> advancedThreatCategoryList.value = UIState.Error(error) }
                )
            }
            .launchIn(executionScope).also(::trackFilterJob)
    }

    fun fetchSandboxIncidentsData() {
        _sandboxIncident.value = UIState.Loading
        securityDataFetchService
            .fetchSandboxIncidentData(selectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> _sandboxIncident.value = UIState.Success(data) },
                    { error -> _sandboxIncident.value = UIState.Error(error) }
                )
            }
            .launchIn(executionScope).also(::trackFilterJob)
    }

    fun fetchSandboxThreatsData() {
        _sandBoxThreatData.value = UIState.Loading

        // Requests at least the 30-day option: LAST_7_DAYS and LAST_14_DAYS both become
        // LAST_30_DAYS, and any other option is passed through unchanged.
        val option = when (selectedFilter.value) {
            FilterOption.LAST_7_DAYS, FilterOption.LAST_14_DAYS -> {
                FilterOption.LAST_30_DAYS
            }

            else -> {
                selectedFilter.value
            }
        }

        securityDataFetchService
            .fetchSandboxThreatsData(option)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> _sandBoxThreatData.value = UIState.Success(data) },
                    { error -> _sandBoxThreatData.value = UIState.Error(error) }
                )
            }
            .launchIn(executionScope).also(::trackFilterJob)
    }

    /**
     * Stores the choice only; no fetch or analytics event follows.
     */
    fun updateSelectedTopCountryThreatFloatingTab(topCountryThreatFloatingTab: FloatingButtonState) {
        this.topCountryThreatFloatingButton.value = topCountryThreatFloatingTab
    }

    /**
     * Stores the raw query with no trimming, and no fetch in this class reads it.
     */
    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }

    /**
     * Stores the code first and then logs it under the given screen name; it does not fetch the
     * country details itself.
     */
    fun updateTopCountryThreatSelectedCode(newCountryCode: String, screenEventName: String) {
        topCountryThreatSelectedCountryCode.value = newCountryCode
        collectAnalyticsEvent(screenEventName, "Top Country with Threats", newCountryCode)
    }

    /**
     * Tracked and the last fetch of the landing group, so it is refetched on each filter change.
     */
    fun fetchSSLInspectionData() {
        _sslInspectionData.value = UIState.Loading
        securityDataFetchService.fetchSSLInspectionData(selectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> _sslInspectionData.value = UIState.Success(data) },
                    { error -> _sslInspectionData.value = UIState.Error(error) }
                )
            }
            .launchIn(executionScope).also(::trackFilterJob)
    }

    // fetch ssl details for volume data
    fun fetchSSLInspectionVolumeData() {
        // Untracked, so a filter change does not cancel or refresh it; call it again to request
        // the new period.
        _sslInspectionVolumeDataState.value = UIState.Loading
        securityDataFetchService.fetchSSLInspectionVolumeData(selectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> _sslInspectionVolumeDataState.value = UIState.Success(data) },
                    { error -> _sslInspectionVolumeDataState.value = UIState.Error(error) }
                )
            }
            .launchIn(executionScope)
    }

    // fetch ssl details for department data
    fun fetchSSLInspectionDepartmentData() {
        // Untracked like the volume fetch, and it reads the filter that is selected when it is
        // called.
        _sslInspectionDepartmentDataState.value = UIState.Loading
        securityDataFetchService.fetchSSLInspectionDepartmentData(selectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> _sslInspectionDepartmentDataState.value = UIState.Success(data) },
                    { error -> _sslInspectionDepartmentDataState.value = UIState.Error(error) }
                )
            }
            .launchIn(executionScope)
    }

    // fetch ssl details for url data
    fun fetchSSLInspectionURLData() {
        // Untracked like the other SSL drill-down fetches, and it reads the filter that is
        // selected when it is called.
        _sslInspectionURLDataState.value = UIState.Loading
        securityDataFetchService.fetchSSLInspectionURLData(selectedFilter.value)
            .onEach { response ->
                handleResponse(
                    response,
                    { data, _ -> _sslInspectionURLDataState.value = UIState.Success(data) },
                    { error -> _sslInspectionURLDataState.value = UIState.Error(error) }
                )
            }
            .launchIn(executionScope)
    }
}
