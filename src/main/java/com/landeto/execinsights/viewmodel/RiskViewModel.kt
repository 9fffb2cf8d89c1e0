/*
 * Holds the state for the risk screens as one flow per data block, each starting as
 * UIState.Loading, plus simple flows for selections, search text, filters and mode flags. Each
 * fetch method resets its block to Loading, gets a flow from RiskDataFetchService and passes every
 * emission to handleResponse with a matching success and error callback object built around this
 * view model, collected in executionScope. Grouping methods start the fetches for one page, and
 * construction already starts the main page's set. Some fetches depend on earlier calls: the risky
 * asset detail fetches need saveSelectedRiskyAsset first, and the factor detail fetch sends
 * whatever updateSelectedFactor last stored.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.constant.FilterType
import com.landeto.execinsights.constant.FloatingButtonState
import com.landeto.execinsights.constant.RiskAlertsTabViewState
import com.landeto.execinsights.model.risk.AssetOverviewModel
import com.landeto.execinsights.model.risk.AssetRiskInventoryResponse
import com.landeto.execinsights.model.risk.AuthenticatedAssetsModel
import com.landeto.execinsights.model.risk.DistributionByAuthEntry
import com.landeto.execinsights.model.risk.FinancialRiskData
import com.landeto.execinsights.model.risk.FinancialRiskFactorData
import com.landeto.execinsights.model.risk.RiskAlertOngoingDataModel
import com.landeto.execinsights.model.risk.RiskAssetDetailModel
import com.landeto.execinsights.model.risk.RiskAssetDetailTrendModel
import com.landeto.execinsights.model.risk.RiskEntityDataModel
import com.landeto.execinsights.model.risk.RiskEventsModel
import com.landeto.execinsights.model.risk.RiskFactorOtherRecommendations
import com.landeto.execinsights.model.risk.RiskFrameworkDataModel
import com.landeto.execinsights.model.risk.RiskScoreData
import com.landeto.execinsights.model.risk.RiskScoreEventContributorModel
import com.landeto.execinsights.model.risk.RiskTrendData
import com.landeto.execinsights.model.risk.StageOfBreachContributingFactorDataModel
import com.landeto.execinsights.model.risk.StageOfBreachFactorDetailModel
import com.landeto.execinsights.model.risk.StagesOfBreachDataModel
import com.landeto.execinsights.model.risk.TopRiskyLocationDataModel
import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.prefetch.RiskDataFetchService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The analytics manager is only passed on to BaseViewModel, while the fetch service and telemetry
 * helper are also kept as properties; each public flow below is a read-only side of a mutable flow
 * declared next to it.
 */
class RiskViewModel(
    analyticsManager: AnalyticsManager,
    private val riskDataFetchService: RiskDataFetchService,
    private val openTelemetryUtil: OpenTelemetryUtil
) : BaseViewModel(analyticsManager, openTelemetryUtil) {
    /**
     * Mutable flows marked internal rather than private can be set by any code in this module, not
     * only by this class; the view is meant to collect the read-only partner declared beside each
     * one.
     */
    internal val _riskScoreData = MutableStateFlow<UIState<RiskScoreData>>(UIState.Loading)
    internal val assetOverviewData =
        MutableStateFlow<UIState<Map<String, List<AssetOverviewModel>>>>(UIState.Loading)
    /**
     * Unlike most blocks here, this one is exposed through common() instead of asStateFlow(), so
     * its type and behaviour come from that helper; the same holds for the other blocks built this
     * way.
     */
    val assetOverviewDataState = assetOverviewData.common()

    internal val distributionAuthenticationData =
        MutableStateFlow<UIState<List<DistributionByAuthEntry>>>(UIState.Loading)
    val distributionAuthenticationState = distributionAuthenticationData.common()

    internal val authenticatedAssetsData =
        MutableStateFlow<UIState<List<AuthenticatedAssetsModel>>>(UIState.Loading)
    val authenticatedAssetsDataState = authenticatedAssetsData.common()

    val riskScoreDataState: StateFlow<UIState<RiskScoreData>> = _riskScoreData.asStateFlow()

    internal val _stageOfBreachData =
        MutableStateFlow<UIState<StagesOfBreachDataModel>>(UIState.Loading)
    val stageOfBreachDataState: StateFlow<UIState<StagesOfBreachDataModel>> = _stageOfBreachData.asStateFlow()

    internal val _riskScoreTrend = MutableStateFlow<UIState<List<RiskTrendData>>>(UIState.Loading)
    val riskScoreTrendState: StateFlow<UIState<List<RiskTrendData>>> = _riskScoreTrend.asStateFlow()

    internal val _riskEventData = MutableStateFlow<UIState<List<RiskEventsModel>>>(UIState.Loading)
    val riskEventDataState: StateFlow<UIState<List<RiskEventsModel>>> = _riskEventData.asStateFlow()

    /**
     * Starts at 0, the first stage; updateBreachSelectionIndex stores any Int without a range
     * check, so callers must keep it within the stage list they show.
     */
    private val _stagesOfBreachSelectedIndex: MutableStateFlow<Int> = MutableStateFlow(0)
    val stagesOfBreachSelectedIndex: StateFlow<Int> = _stagesOfBreachSelectedIndex.asStateFlow()

    /**
     * Filled with the ongoing alerts when they arrive, and narrowed by getRiskAlertDataBySeverity.
     */
    internal val _filterAlertData = MutableStateFlow<List<RiskAlertOngoingDataModel>>(emptyList())
    val filterAlertData: StateFlow<List<RiskAlertOngoingDataModel>> = _filterAlertData.asStateFlow()

    /**
     * Starts with the same "All Severities" text that getFilterRiskData treats as no filter, so
     * the label and the unfiltered list agree before the user picks anything.
     */
    private val _selectedOption = MutableStateFlow("All Severities")
    val selectedOption: StateFlow<String> = _selectedOption.asStateFlow()

    internal val _topRiskyLocationData =
        MutableStateFlow<UIState<List<TopRiskyLocationDataModel>>>(UIState.Loading)
    val topRiskyLocationDataState: StateFlow<UIState<List<TopRiskyLocationDataModel>>> = _topRiskyLocationData.asStateFlow()

    internal val _topRiskyLocationCityData =
        MutableStateFlow<UIState<List<TopRiskyLocationDataModel>>>(UIState.Loading)
    val topRiskyLocationCityDataState: StateFlow<UIState<List<TopRiskyLocationDataModel>>> = _topRiskyLocationCityData.asStateFlow()

    internal val _financialRiskData = MutableStateFlow<UIState<FinancialRiskData>>(UIState.Loading)
    val financialRiskDataState: StateFlow<UIState<FinancialRiskData>> = _financialRiskData.asStateFlow()

    internal val _financialRiskFactorData: MutableStateFlow<UIState<List<FinancialRiskFactorData>>> =
        MutableStateFlow(UIState.Loading)
    val financialRiskFactorDataState: StateFlow<UIState<List<FinancialRiskFactorData>>> = _financialRiskFactorData.asStateFlow()

    internal val _riskFrameworkData = MutableStateFlow<UIState<RiskFrameworkDataModel>>(UIState.Loading)
    val riskFrameworkDataState: StateFlow<UIState<RiskFrameworkDataModel>> = _riskFrameworkData.asStateFlow()

    internal val _riskYourEntitiesDataState = MutableStateFlow<UIState<List<RiskEntityDataModel>>>(UIState.Loading)
    val riskYourEntitiesDataState: StateFlow<UIState<List<RiskEntityDataModel>>> = _riskYourEntitiesDataState.asStateFlow()

    /**
     * Unlike the blocks around it, this is a bare list with no Loading or error state, and it
     * starts empty.
     */
    internal val _stagesOfBreachScoreData: MutableStateFlow<List<RiskScoreData>> = MutableStateFlow(emptyList())
    val stagesOfBreachScoreData: StateFlow<List<RiskScoreData>> = _stagesOfBreachScoreData.asStateFlow()

    internal val _stagesOfBreachContributingFactorData = MutableStateFlow<UIState<List<StageOfBreachContributingFactorDataModel>>>(UIState.Loading)
    val stagesOfBreachContributingFactorData: StateFlow<UIState<List<StageOfBreachContributingFactorDataModel>>> = _stagesOfBreachContributingFactorData.asStateFlow()

    internal val assetRiskInventory =
        MutableStateFlow<UIState<List<AssetRiskInventoryResponse>>>(UIState.Loading)
    val assetRiskInventoryState = assetRiskInventory.common()

    internal val _ongoingRiskAlertData =
        MutableStateFlow<UIState<List<RiskAlertOngoingDataModel>>>(UIState.Loading)
    val ongoingRiskAlertData: StateFlow<UIState<List<RiskAlertOngoingDataModel>>> = _ongoingRiskAlertData.asStateFlow()

    /**
     * Starts on MAP and changes only through updateSelectedTopRiskFloatingTab, which also logs an
     * analytics event.
     */
    private val topRiskLocationFloatingButton = MutableStateFlow(FloatingButtonState.MAP)
    val topRiskLocationFloatingButtonState: StateFlow<FloatingButtonState> =
        topRiskLocationFloatingButton.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQueryState: StateFlow<String> get() = _searchQuery

    private val riskyAssetInventoryQuery = MutableStateFlow("")
    val riskyAssetInventoryQueryState: StateFlow<String> = riskyAssetInventoryQuery.asStateFlow()

    private val riskyAssetSelectedFilterList = MutableStateFlow<List<String>>(emptyList())
    val riskyAssetSelectedFilterListState: StateFlow<List<String>> =
        riskyAssetSelectedFilterList.asStateFlow()

    /**
     * Holds (factorId, groupId) as numbers and stays (0, 0) until updateSelectedFactor runs; the
     * factor detail fetch sends whatever pair is here when it is called.
     */
    private val _selectedFactor: MutableStateFlow<Pair<Long, Long>> = MutableStateFlow(Pair(0L, 0L))
    private val selectedFactor: StateFlow<Pair<Long, Long>> = _selectedFactor.asStateFlow()

    internal val _stagesOfBreachContributingFactorDetailData = MutableStateFlow<UIState<StageOfBreachFactorDetailModel>>(UIState.Loading)
    val stagesOfBreachContributingFactorDetailData: StateFlow<UIState<StageOfBreachFactorDetailModel>> = _stagesOfBreachContributingFactorDetailData.asStateFlow()

    /**
     * lateinit, so it has no value until saveSelectedRiskyAsset runs; reading it or
     * selectedRiskyAssetState before that throws UninitializedPropertyAccessException, and the
     * three risky asset detail fetches all read it.
     */
    private lateinit var selectedRiskyAsset: AssetRiskInventoryResponse
    val selectedRiskyAssetState: AssetRiskInventoryResponse get() = selectedRiskyAsset

    internal val riskyAssetDetail =
        MutableStateFlow<UIState<List<RiskAssetDetailModel>>>(UIState.Loading)
    val riskyAssetDetailState: StateFlow<UIState<List<RiskAssetDetailModel>>> =
        riskyAssetDetail.asStateFlow()

    internal val riskyAssetDetailTrend =
        MutableStateFlow<UIState<RiskAssetDetailTrendModel>>(UIState.Loading)
    val riskyAssetDetailTrendState = riskyAssetDetailTrend.common()

    internal val riskScoreEventContributor =
        MutableStateFlow<UIState<List<RiskScoreEventContributorModel>>>(UIState.Loading)
    val riskScoreEventContributorState = riskScoreEventContributor.common()

    internal val _historyRiskAlertData =
        MutableStateFlow<UIState<List<RiskAlertOngoingDataModel>>>(UIState.Loading)
    val historyRiskAlertData: StateFlow<UIState<List<RiskAlertOngoingDataModel>>> =
        _historyRiskAlertData.asStateFlow()

    /**
     * Flipped by changeProvisionMode and cleared by the two demo mode methods; nothing in this
     * class sets it to true except the toggle.
     */
    private val _isProvisionMode = MutableStateFlow(false)
    val isProvisionMode: StateFlow<Boolean> = _isProvisionMode.asStateFlow()

    private val _riskAlertsTab = MutableStateFlow(RiskAlertsTabViewState.ONGOING)
    val riskAlertsTab: StateFlow<RiskAlertsTabViewState> = _riskAlertsTab.asStateFlow()

    /**
     * Starts with a RiskFactorOtherRecommendations made by its no-argument constructor and is
     * replaced as a whole by updateOtherRecommendationData.
     */
    private val _otherRecommendationCardData = MutableStateFlow(RiskFactorOtherRecommendations())
    val otherRecommendationCardData: StateFlow<RiskFactorOtherRecommendations> = _otherRecommendationCardData.asStateFlow()

    internal val _stagesOfBreachAllContributingFactorData = MutableStateFlow<UIState<List<StageOfBreachContributingFactorDataModel>>>(UIState.Loading)
    val stagesOfBreachAllContributingFactorData: StateFlow<UIState<List<StageOfBreachContributingFactorDataModel>>> = _stagesOfBreachAllContributingFactorData.asStateFlow()

    /**
     * Construction starts the main risk page fetches right away, so those blocks move from Loading
     * to results without the view calling anything.
     */
    init {
        fetchRiskPageData()
    }

    /**
     * Starts seven separate collections in executionScope; none waits for another, so they can
     * finish in any order. City-level locations, history alerts and the stage-of-breach factor
     * blocks are not in this set and stay Loading until their own methods run.
     */
    fun fetchRiskPageData() {
        fetchRiskScoreData()
        fetchStageOfBreachData()
        fetchAssetOverviewData()
        fetchTopRiskyLocationData()
        fetchRiskAlertData()
        fetchFrameworkData()
        fetchRiskYourEntityData()
    }

    /**
     * Each of these three fetches reads selectedRiskyAsset.assetId, so saveSelectedRiskyAsset must
     * run first; otherwise the first fetch throws right after setting its block to Loading, and
     * the other two are never reached.
     */
    fun fetchRiskyAssetDetailPageData() {
        fetchRiskyAssetsDetailData()
        fetchRiskyAssetsScoreTrendDetail()
        fetchRiskScoreEventContributorData()
    }

    /**
     * Starts the four risk detail page fetches; each one resets only its own block and finishes
     * independently of the others.
     */
    fun fetchRiskDetailPageData() {
        fetchRiskScoreTrendData()
        fetchFinancialRiskData()
        fetchEventsData()
        fetchFinancialRiskFactorData()
    }

    /**
     * Starts the three asset overview page fetches. The asset overview block itself is loaded by
     * fetchRiskPageData, not here.
     */
    fun fetchAssetOverviewPageData() {
        fetchDistributionAuthentication()
        fetchAuthenticationAssetsData()
        fetchAssetRiskInventoryData()
    }

    fun fetchDistributionAuthentication() {
        // Set to Loading before the request so the view shows a loader on every refetch, not just
        // the first load. The collector from an earlier call is not cancelled here. If calls
        // overlap, the last emission to arrive decides the state.
        distributionAuthenticationData.value = UIState.Loading
        // handleResponse runs for every emission of the returned flow, so a flow that emits more
        // than once updates the block each time; new callback objects, each holding this view
        // model, are built for each call.
        riskDataFetchService.fetchAssetDistributionByAuthenticationData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = DistributionAuthenticationSuccessCallback(this),
                    onError = DistributionAuthenticationErrorCallback(this)
                )
            }
            .launchIn(executionScope)
    }

    fun fetchAuthenticationAssetsData() {
        authenticatedAssetsData.value = UIState.Loading
        riskDataFetchService.fetchAuthenticationAssetsData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = AuthenticationAssetsSuccessCallback(this),
                    onError = AuthenticationAssetsErrorCallback(this)
                )
            }
            .launchIn(executionScope)
    }

    fun fetchRiskScoreData() {
        _riskScoreData.value = UIState.Loading
        riskDataFetchService.fetchRiskScoreData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = RiskScoreSuccessCallback(this),
                    onError = RiskScoreErrorCallback(this)
                )
            }
            .launchIn(executionScope)
    }

    /**
     * Flips the current value, so two calls in a row return it to where it started.
     */
    fun changeProvisionMode() {
        _isProvisionMode.value = !_isProvisionMode.value
    }

    fun fetchTopRiskyLocationData() {
        _topRiskyLocationData.value = UIState.Loading
        riskDataFetchService.fetchTopRiskyLocationsData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = TopRiskyLocationDataSuccess(this),
                    onError = TopRiskyLocationDataError(this)
                )
            }
            .launchIn(executionScope)
    }

    /**
     * No grouping method calls this, so the city block stays Loading until something calls it
     * directly.
     */
    fun fetchTopRiskyLocationCityData() {
        _topRiskyLocationCityData.value = UIState.Loading
        riskDataFetchService.fetchTopRiskyLocationsCityData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = TopRiskyLocationCityDataSuccess(this),
                    onError = TopRiskyLocationCityDataError(this)
                )
            }
            .launchIn(executionScope)
    }

    fun fetchRiskScoreTrendData() {
        _riskScoreTrend.value = UIState.Loading
        riskDataFetchService.fetchRiskScoreTrendData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = RiskScoreTrendDataSuccess(this),
                    onError = RiskScoreTrendDataError(this)
                )
            }
            .launchIn(executionScope)
    }

    fun fetchEventsData() {
        _riskEventData.value = UIState.Loading

        riskDataFetchService.fetchRiskEventData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = EventsSuccessCallback(this),
                    onError = EventsErrorCallback(this)
                )
            }
            .launchIn(executionScope)
    }

    fun fetchAssetOverviewData() {
        assetOverviewData.value = UIState.Loading
        riskDataFetchService.fetchAssetOverviewData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = AssetOverviewSuccessCallback(this),
                    onError = AssetOverviewErrorCallback(this)
                )
            }
            .launchIn(executionScope)
    }

    fun fetchStageOfBreachData() {
        _stageOfBreachData.value = UIState.Loading
        riskDataFetchService.fetchStageOfBreachData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = StageOfBreachDataSuccess(this),
                    onError = StageOfBreachDataError(this)
                )
            }
            .launchIn(executionScope)
    }

    /**
     * Asks for alerts with FilterType.ONGOING.status; fetchHistoryRiskAlertData calls the same
     * service method with HISTORY's status and fills a separate block, so the two tabs never share
     * one list.
     */
    fun fetchRiskAlertData() {
        _ongoingRiskAlertData.value = UIState.Loading
        riskDataFetchService.fetchRiskAlertData(FilterType.ONGOING.status)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = RiskAlertSuccessCallback(this),
                    onError = RiskAlertErrorCallback(this)
                )
            }
            .launchIn(executionScope)
    }

    fun fetchAssetRiskInventoryData() {
        assetRiskInventory.value = UIState.Loading
        riskDataFetchService.fetchAssetRiskInventoryData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = AssetRiskInventorySuccessCallback(this),
                    onError = AssetRiskInventoryErrorCallback(this)
                )
            }
            .launchIn(executionScope)
    }

    /**
     * Only stores the tab and does not refilter; callers that want the filtered list to match call
     * getRiskAlertDataBySeverity with the same tab.
     */
    fun changeAlertsTab(newValue: RiskAlertsTabViewState) {
        _riskAlertsTab.value = newValue
    }

    /**
     * Puts the alerts screen back to its default, the ongoing tab with no severity filter. Because
     * it refilters from the ongoing block, that block must already hold UIState.Success, or the
     * cast inside getRiskAlertDataBySeverity throws.
     */
    fun resetOnBackClick() {
        changeAlertsTab(RiskAlertsTabViewState.ONGOING)
        getRiskAlertDataBySeverity(
            "All Severities",
            RiskAlertsTabViewState.ONGOING
        )
    }

    /**
     * Not called by any grouping method, so the history block stays Loading until this runs, and
     * filtering the history tab before then fails.
     */
    fun fetchHistoryRiskAlertData() {
        _historyRiskAlertData.value = UIState.Loading
        riskDataFetchService.fetchRiskAlertData(FilterType.HISTORY.status)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = HistoryRiskAlertSuccessCallback(this),
                    onError = HistoryRiskAlertErrorCallback(this)
                )
            }
            .launchIn(executionScope)
    }

    fun updateBreachSelectionIndex(newValue: Int) {
        _stagesOfBreachSelectedIndex.value = newValue
    }

    /**
     * Part of the main page set; each call resets the framework block to Loading before the new
     * request.
     */
    fun fetchFrameworkData() {
        _riskFrameworkData.value = UIState.Loading
        riskDataFetchService.fetchRiskFrameworkData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = FrameworkSuccessCallback(this),
                    onError = FrameworkErrorCallback(this)
                )
            }
            .launchIn(executionScope)
    }

    fun fetchRiskYourEntityData() {
        _riskYourEntitiesDataState.value = UIState.Loading
        riskDataFetchService.fetchRiskEntityData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = RiskYourEntityDataSuccess(this),
                    onError = RiskYourEntityDataError(this)
                )
            }
            .launchIn(executionScope)
    }

    /**
     * The no-filter test is an exact, case-sensitive match, but item matching ignores case. For
     * example, "High" keeps items whose severity is "HIGH" or "high", and "All Severities" keeps
     * the list as it is. "all severities" in lower case is not the no-filter value, so it keeps
     * only items whose severity text is that phrase. An empty input list gives an empty result
     * either way.
     */
    private fun getFilterRiskData(
        severity: String,
        data: List<RiskAlertOngoingDataModel>
    ) {
        _filterAlertData.value =
            if (severity == "All Severities") data else data.filter { item ->
                item.severity.equals(severity, ignoreCase = true)
            }
    }

    /**
     * Stores the label first, then picks the source list by tab: ONGOING reads the ongoing block
     * and any other tab reads the history block. The cast to UIState.Success needs that block to
     * be loaded; while it is Loading or failed, the cast throws ClassCastException after
     * _selectedOption has already changed, and _filterAlertData keeps its old list.
     */
    fun getRiskAlertDataBySeverity(
        severity: String,
        riskAlertsTab: RiskAlertsTabViewState
    ) {
        _selectedOption.value = severity
        val data = if (riskAlertsTab == RiskAlertsTabViewState.ONGOING) {
            (ongoingRiskAlertData.value as UIState.Success).data
        } else {
            (historyRiskAlertData.value as UIState.Success).data
        }
        getFilterRiskData(severity, data)
    }

    /**
     * Not started by any grouping method; the contributing factor list stays Loading until this is
     * called.
     */
    fun fetchStageOfBreachContributingFactorData() {
        _stagesOfBreachContributingFactorData.value = UIState.Loading
        riskDataFetchService.fetchStageOfBreachContributingFactorData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = StageOfBreachContributingFactorDataSuccess(this),
                    onError = StageOfBreachContributingFactorDataError(this)
                )
            }
            .launchIn(executionScope)
    }

    /**
     * Fills a separate block from the one above, through its own service call and callbacks, so
     * the two factor lists load and fail independently.
     */
    fun fetchStageOfBreachAllContributingFactorData() {
        _stagesOfBreachAllContributingFactorData.value = UIState.Loading
        riskDataFetchService.fetchStageOfBreachAllContributingFactorData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = StageOfBreachAllContributingFactorDataSuccess(this),
                    onError = StageOfBreachAllContributingFactorDataError(this)
                )
            }
            .launchIn(executionScope)
    }

    /**
     * Both ids must be decimal integer strings, because toLong throws NumberFormatException
     * otherwise and the stored pair is left unchanged. For example, ("12", "3") stores (12, 3).
     */
    fun updateSelectedFactor(factorId: String, groupId: String) {
        _selectedFactor.value = Pair(factorId.toLong(), groupId.toLong())
    }

    fun fetchFinancialRiskData() {
        _financialRiskData.value = UIState.Loading
        riskDataFetchService.fetchFinancialRiskData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = FinancialRiskSuccessCallback(this),
                    onError = FinancialRiskErrorCallback(this)
                )
            }
            .launchIn(executionScope)
    }

    fun fetchFinancialRiskFactorData() {
        _financialRiskFactorData.value = UIState.Loading
        riskDataFetchService.fetchFinancialRiskFactorData()
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = FinancialRiskFactorSuccessCallback(this),
                    onError = FinancialRiskFactorErrorCallback(this)
                )
            }
            .launchIn(executionScope)
    }

    /**
     * Sets Loading before it reads selectedRiskyAsset, so if no asset has been saved, this block
     * stays Loading when the exception is thrown.
     */
    fun fetchRiskyAssetsDetailData() {
        riskyAssetDetail.value = UIState.Loading
        riskDataFetchService.fetchRiskyAssetDetail(selectedRiskyAsset.assetId)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = RiskyAssetsDetailDataSuccess(this),
                    onError = RiskyAssetsDetailDataError(this)
                )
            }
            .launchIn(executionScope)
    }

    fun fetchRiskyAssetsScoreTrendDetail() {
        riskyAssetDetailTrend.value = UIState.Loading
        // Uses the same assetId as the detail fetch; if another asset is saved between the two
        // calls, the trend and the detail can refer to different assets.
        riskDataFetchService.fetchAssetRiskDetailTrendData(selectedRiskyAsset.assetId)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = RiskyAssetsScoreTrendDetailSuccess(this),
                    onError = RiskyAssetsScoreTrendDetailError(this)
                )
            }
            .launchIn(executionScope)
    }

    fun fetchRiskScoreEventContributorData() {
        riskScoreEventContributor.value = UIState.Loading
        riskDataFetchService.fetchEventContributorRiskScore(selectedRiskyAsset.assetId)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = RiskScoreEventContributorSuccessCallback(this),
                    onError = RiskScoreEventContributorDataError(this)
                )
            }
            .launchIn(executionScope)
    }

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }

    /**
     * Only stores the text; nothing in this class applies it to assetRiskInventory.
     */
    fun updateRiskyAssetInventorySearchQuery(query: String) {
        riskyAssetInventoryQuery.value = query
    }

    /**
     * Replaces the whole filter list instead of adding to it; an empty list means no filters are
     * selected.
     */
    fun updateRiskyAssetInventorySelectedFilters(filters: List<String>) {
        riskyAssetSelectedFilterList.value = filters
    }

    /**
     * Logs a "risk_event" with "Map Button" or "List Button" on every call, even when the chosen
     * tab is already selected.
     */
    fun updateSelectedTopRiskFloatingTab(topRiskFloatingTab: FloatingButtonState) {
        topRiskLocationFloatingButton.value = topRiskFloatingTab
        // track analytics for top risk floating button
        collectAnalyticsEvent(
            "risk_event",
            getTopRiskFloatingActionAnalyticsValue(topRiskFloatingTab)
        )
    }

    /**
     * Get top risk floating action button analytics values
     */
    private fun getTopRiskFloatingActionAnalyticsValue(topRiskFloatingButton: FloatingButtonState): String {
        // The when has no else branch, so it must cover every FloatingButtonState constant; adding
        // a constant stops this from compiling until it gets its own label.
        return when (topRiskFloatingButton) {
            FloatingButtonState.MAP -> "Map Button"
            FloatingButtonState.LIST -> "List Button"
        }
    }

    fun fetchStageOfBreachContributingFactorDetailData() {
        _stagesOfBreachContributingFactorDetailData.value = UIState.Loading
        // Reads selectedFactor once when building the request, so a later updateSelectedFactor
        // does not change a request already sent, and a call before any update sends (0, 0).
        riskDataFetchService.fetchStageOfBreachContributingFactorDetailData(
            selectedFactor.value.first,
            selectedFactor.value.second
        )
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = StageOfBreachContributingFactorDetailDataSuccess(this),
                    onError = StageOfBreachContributingFactorDetailDataError(this)
                )
            }
            .launchIn(executionScope)
    }

    fun updateOtherRecommendationData(data: RiskFactorOtherRecommendations) {
        _otherRecommendationCardData.value = data
    }

    // set demo Mode value false on user profile change
    fun setDemoModeValueOnProfileChange() {
        _isProvisionMode.value = false
    }

    /**
     * Can only clear the flag: true leaves the current value unchanged, and false turns provision
     * mode off.
     */
    fun initialiseDemoModeValue(isDemo: Boolean) {
        if (!isDemo) _isProvisionMode.value = false
    }

    /**
     * Replaces the asset used by the next detail fetches; fetches already started keep the id they
     * were given.
     */
    fun saveSelectedRiskyAsset(asset: AssetRiskInventoryResponse) {
        selectedRiskyAsset = asset
    }

}
