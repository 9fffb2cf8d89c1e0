/*
 * Prefetches risk-page and risk-detail data. It builds request descriptors (page, view, widget,
 * fields, and an optional filter and ordering) and hands each list to a use case resolved through
 * Koin, which returns a Flow of Response. Every fetch method returns that flow without collecting
 * it, so the caller decides when it runs. The two sync methods are the only code here that
 * collects: each launches one coroutine on the shared I/O scope and drains a fixed series of those
 * flows in turn. No state other than that scope is shared between calls.
 */
package com.landeto.execinsights.prefetch

import com.landeto.execinsights.constant.Fields
import com.landeto.execinsights.constant.FilterType
import com.landeto.execinsights.constant.PageIds
import com.landeto.execinsights.constant.ViewIds
import com.landeto.execinsights.constant.WidgetIds
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.Filter
import com.landeto.execinsights.data.request.RequestObjectProvider
import com.landeto.execinsights.domain.usecase.risk.AssetOverviewUseCase
import com.landeto.execinsights.domain.usecase.risk.AssetRiskInventoryUseCase
import com.landeto.execinsights.domain.usecase.risk.AuthenticatedAssetsUseCase
import com.landeto.execinsights.domain.usecase.risk.DistributionByAuthenticationUseCase
import com.landeto.execinsights.domain.usecase.risk.FinancialRiskFactorUseCase
import com.landeto.execinsights.domain.usecase.risk.FinancialRiskUseCase
import com.landeto.execinsights.domain.usecase.risk.RiskAlertDataUseCase
import com.landeto.execinsights.domain.usecase.risk.RiskEntityUseCase
import com.landeto.execinsights.domain.usecase.risk.RiskEventUseCase
import com.landeto.execinsights.domain.usecase.risk.RiskFrameworkUseCase
import com.landeto.execinsights.domain.usecase.risk.RiskScoreDataUseCase
import com.landeto.execinsights.domain.usecase.risk.RiskScoreEventContributorUseCase
import com.landeto.execinsights.domain.usecase.risk.RiskScoreTrendUseCase
import com.landeto.execinsights.domain.usecase.risk.RiskyAssetDetailTrendsUseCase
import com.landeto.execinsights.domain.usecase.risk.RiskyAssetDetailUseCase
import com.landeto.execinsights.domain.usecase.risk.StagesOfBreachAllContributingFactorDetailsUseCase
import com.landeto.execinsights.domain.usecase.risk.StagesOfBreachContributingFactorDetailsUseCase
import com.landeto.execinsights.domain.usecase.risk.StagesOfBreachDataUseCase
import com.landeto.execinsights.domain.usecase.risk.StagesOfBreachFactorDetailUseCase
import com.landeto.execinsights.domain.usecase.risk.TopRiskyLocationsUseCase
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
import com.landeto.execinsights.model.risk.RiskFrameworkDataModel
import com.landeto.execinsights.model.risk.RiskScoreData
import com.landeto.execinsights.model.risk.RiskScoreEventContributorModel
import com.landeto.execinsights.model.risk.RiskTrendData
import com.landeto.execinsights.model.risk.StageOfBreachContributingFactorDataModel
import com.landeto.execinsights.model.risk.StageOfBreachFactorDetailModel
import com.landeto.execinsights.model.risk.StagesOfBreachDataModel
import com.landeto.execinsights.model.risk.TopRiskyLocationDataModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * - This service class calls the fetch methods in sequence to prefetch the risk data
 */
class RiskDataFetchService : KoinComponent {

    /**
     * Both sync methods share this scope. SupervisorJob keeps a failure in one launched coroutine
     * from cancelling the scope or its siblings, so a failed risk-page sync does not stop a
     * detail-page sync running alongside it. Dispatchers.IO moves the collection off the caller's
     * thread.
     */
    private val executionScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Collects the risk page flows one after another.
     */
    fun syncRiskPageData() {
        // Returns at once and does the work in a new coroutine. Each call launches another
        // coroutine, so calling this twice fetches everything twice; nothing here de-duplicates
        // the calls.
        executionScope.launch {
            // The no-argument collect suspends until the flow completes and discards its values,
            // so the next fetch starts only after this one finishes. If a flow never completes,
            // every later fetch in this block waits forever. If a flow throws, the coroutine ends
            // and the remaining fetches are skipped.
            fetchRiskScoreData().collect()
            // Starts only after the risk score flow has completed. It asks the same RISK_AGG view,
            // but under the breach widget and for the per-stage score fields.
            fetchStageOfBreachData().collect()
            fetchTopRiskyLocationsData().collect()
            // The same flow is also collected by syncRiskDetailPageData, so it runs in both
            // prefetch sequences.
            fetchAssetOverviewData().collect()
            fetchRiskFrameworkData().collect()
            fetchRiskEventData().collect()
            // This is the last step. It is reached only if all six earlier flows completed without
            // throwing.
            fetchRiskEntityData().collect()
        }
    }

    /**
     * Collects the risk detail page flows one after another.
     */
    fun syncRiskDetailPageData() {
        // Runs independently of syncRiskPageData. If both are called, they collect concurrently on
        // the I/O pool, and the asset overview and risk event data are then requested twice.
        executionScope.launch {
            fetchRiskScoreTrendData().collect()
            fetchAssetOverviewData().collect()
            fetchRiskEventData().collect()
            fetchFinancialRiskData().collect()
            fetchFinancialRiskFactorData().collect()
            // Prefetches only alerts whose status filter is the ONGOING value. Alerts with other
            // statuses are fetched only when a caller collects fetchRiskAlertData with that type.
            fetchRiskAlertData(FilterType.ONGOING.status).collect()
            // Collects the contributing-factor list that uses the RISK_CONTRIBUTE_FACTOR view, not
            // the all-factors variant, which neither sync method prefetches.
            fetchStageOfBreachContributingFactorData().collect()
        }
    }

    /**
     * - Fetch the data for org risk score & peer score
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchRiskScoreData(): Flow<Response<RiskScoreData>> {
        // Koin's inject delegate is lazy, so the use case is looked up when it is first read,
        // which is the invoke call below. Because the property is local, the lookup happens again
        // on every call of this method.
        val useCase: RiskScoreDataUseCase by inject()
        // A single request carries both risk score and peer score from the aggregate view, so both
        // values arrive in one response.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_AGG,
                widgetId = WidgetIds.RISK_OVERVIEW,
                fields = listOf(Fields.RISK_SCORE, Fields.PEER_SCORE)
            ))
        )
    }

    /**
     * - Fetch the data for org risk score trend data
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchRiskScoreTrendData(): Flow<Response<List<RiskTrendData>>> {
        val useCase: RiskScoreTrendUseCase by inject()
        // mapOf keeps insertion order, so the ordering asked for is score type id descending
        // first, then end time ascending. For example, type ids 2 and 1 with three days each would
        // be ordered as type 2 from oldest to newest, then type 1 likewise. The 90-day window is a
        // literal string, not a constant.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_TREND,
                widgetId = WidgetIds.RISK_DETAIL,
                fields = listOf(Fields.RISK_SCORE, Fields.RISK_SCORE_TYPE_ID),
                filter = Filter(duration = "LAST_90_DAYS"),
                orderBy = mapOf(Fields.RISK_SCORE_TYPE_ID.value to "DESC", Fields.END_TIME.value to "ASC")
            ))
        )
    }

    /**
     * - Fetch the detail data for a risky asset
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchRiskyAssetDetail(assetId: String): Flow<Response<List<RiskAssetDetailModel>>> {
        // assetId goes into the filter unchanged; an empty or unknown id is not rejected here.
        // Fields.ALL requests every column of the detail view instead of a named list.
        val useCase: RiskyAssetDetailUseCase by inject()
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISKY_ASSET_INVENTORY_DETAIL,
                widgetId = WidgetIds.RISKY_ASSET_INVENTORY_DETAIL,
                fields = listOf(Fields.ALL),
                filter = Filter(assetId = assetId)
            ))
        )
    }

    /**
     * - Fetch the data for org risk score event data
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchRiskEventData(): Flow<Response<List<RiskEventsModel>>> {
        val useCase: RiskEventUseCase by inject()
        // Two requests in one call. The first asks for each score change with its current and
        // previous scores. The second asks for the factor names behind the changes. Both use
        // ascending event-time order.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_EVENT,
                widgetId = WidgetIds.RISK_DETAIL,
                fields = listOf(Fields.SCORE_DIFF, Fields.EVENT_TIME, Fields.CURR_SCORE, Fields.PREV_SCORE),
                orderBy = mapOf(Fields.EVENT_TIME.value to "ASC")
            ), RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_EVENT_DETAIL,
                widgetId = WidgetIds.RISK_DETAIL,
                fields = listOf(Fields.SCORE_DIFF, Fields.EVENT_TIME, Fields.FACTOR_NAME),
                orderBy = mapOf(Fields.EVENT_TIME.value to "ASC")
            ))
        )
    }

    /**
     * - Fetch the data for top risky locations
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchTopRiskyLocationsData(): Flow<Response<List<TopRiskyLocationDataModel>>> {
        val useCase: TopRiskyLocationsUseCase by inject()
        // Same use case and widget as the city variant below. This one asks for REGION, orders by
        // it ascending, and leaves out CITY.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISKY_LOCATION,
                widgetId = WidgetIds.RISKY_LOCATION,
                fields = listOf(
                    Fields.REGION,
                    Fields.LAT,
                    Fields.LONG,
                    Fields.LP_EVENT,
                    Fields.EAS_EVENT,
                    Fields.DL_EVENT,
                    Fields.CMP_EVENT,
                    Fields.COUNTRY,
                    Fields.STATE,
                ),
                orderBy = mapOf(Fields.REGION.value to "ASC")
            ))
        )
    }

    /**
     * - Fetch the data for top risky locations (for city)
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchTopRiskyLocationsCityData(): Flow<Response<List<TopRiskyLocationDataModel>>> {
        // Reuses TopRiskyLocationsUseCase, so both location fetches yield
        // TopRiskyLocationDataModel lists. This one differs in its view id, in asking for CITY
        // instead of REGION, and in ordering by city ascending.
        val useCase: TopRiskyLocationsUseCase by inject()
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISKY_LOCATION_CITY,
                widgetId = WidgetIds.RISKY_LOCATION,
                fields = listOf(
                    Fields.LAT,
                    Fields.LONG,
                    Fields.LP_EVENT,
                    Fields.EAS_EVENT,
                    Fields.DL_EVENT,
                    Fields.CMP_EVENT,
                    Fields.COUNTRY,
                    Fields.STATE,
                    Fields.CITY,
                ),
                orderBy = mapOf(Fields.CITY.value to "ASC")
            ))
        )
    }

    /**
     * - Fetch the data for asset distribution by authentication
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchAssetDistributionByAuthenticationData(): Flow<Response<List<DistributionByAuthEntry>>> {
        val useCase: DistributionByAuthenticationUseCase by inject()
        // Requests total, authenticated and unauthenticated asset counts in one row set. Neither
        // sync method calls this fetch, so it runs only when a caller collects the flow.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_AUTH_DISTRIBUTION,
                widgetId = WidgetIds.RISK_AUTH_DISTRIBUTION,
                fields = listOf(
                    Fields.TOTAL_ASSET_CNT,
                    Fields.AUTH_ASSET_CNT,
                    Fields.UNAUTH_ASSET_CNT
                )
            ))
        )
    }

    /**
     * - Fetch the data for authentication assets
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchAuthenticationAssetsData(): Flow<Response<List<AuthenticatedAssetsModel>>> {
        val useCase: AuthenticatedAssetsUseCase by inject()
        // Asks for a count per device type, with no ordering or filter. Like the distribution
        // fetch above, it is not part of either prefetch sequence.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_AUTH_ASSETS,
                widgetId = WidgetIds.RISK_AUTH_ASSETS,
                fields = listOf(
                    Fields.COUNT,
                    Fields.DEVICE_TYPE
                )
            ))
        )
    }

    /**
     * - Fetch the data for asset overview
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchAssetOverviewData(): Flow<Response<Map<String, List<AssetOverviewModel>>>> {
        // Shared by both sync methods. Each call resolves the use case again and builds a fresh
        // request.
        val useCase: AssetOverviewUseCase by inject()
        // The ordering is end time ascending, then severity ascending, in that order because mapOf
        // keeps insertion order. The result is a map of string to lists; the grouping key is set
        // by the use case, not by this request.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_ASSET,
                widgetId = WidgetIds.ASSET_OVERVIEW,
                fields = listOf(Fields.SEVERITY, Fields.ASSET_COUNT),
                orderBy = mapOf(Fields.END_TIME.value to "ASC", Fields.SEVERITY.value to "ASC")
            ))
        )
    }

    /**
     * - Fetch the data for risk framework coverage
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchRiskFrameworkData(): Flow<Response<RiskFrameworkDataModel>> {
        val useCase: RiskFrameworkUseCase by inject()
        // Requests the coverage counts, the technique total and the framework type together. The
        // use case returns a single model, not a list.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_FRAMEWORK,
                widgetId = WidgetIds.RISK_FRAMEWORK,
                fields = listOf(
                    Fields.Z_COVERED_COUNT,
                    Fields.CUSTOM_COVERED_COUNT,
                    Fields.TOTAL_COVERED,
                    Fields.CONFIGURED_COUNT,
                    Fields.NOT_COVERED_COUNT,
                    Fields.MISCONFIGURED_COUNT,
                    Fields.TOTAL_TECHNIQUE,
                    Fields.FRAMEWORK_TYPE
                )
            ))
        )
    }

    /**
     * - Fetch the data for risk entity
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchRiskEntityData(): Flow<Response<List<RiskEntityDataModel>>> {
        val useCase: RiskEntityUseCase by inject()
        // Requests entity, category name and factor count with no filter or ordering. The server's
        // default order therefore applies.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_ENTITY,
                widgetId = WidgetIds.RISK_ENTITY,
                fields = listOf(
                    Fields.ENTITY,
                    Fields.CATEGORY_NAME,
                    Fields.FACTOR_COUNT
                )
            ))
        )
    }

    /**
     * - Fetch the data for breach stage data
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchStageOfBreachData(): Flow<Response<StagesOfBreachDataModel>> {
        val useCase: StagesOfBreachDataUseCase by inject()
        // Uses the same RISK_AGG view as fetchRiskScoreData but a different widget. It asks for
        // the four stage scores and their four peer counterparts in one request.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_AGG,
                widgetId = WidgetIds.RISK_BREACH,
                fields = listOf(
                    Fields.EAS_SCORE,
                    Fields.LP_SCORE,
                    Fields.DL_SCORE,
                    Fields.CMP_SCORE,
                    Fields.EAS_PEER_SCORE,
                    Fields.LP_PEER_SCORE,
                    Fields.DL_PEER_SCORE,
                    Fields.CMP_PEER_SCORE
                )
            ))
        )
    }

    /**
     * - Fetch the data for breach stage contributing factor data
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchStageOfBreachContributingFactorData(): Flow<Response<List<StageOfBreachContributingFactorDataModel>>> {
        val useCase: StagesOfBreachContributingFactorDetailsUseCase by inject()
        // Differs from the all-factors fetch below only in its view id and use case. The fields
        // are identical, and both ask for the highest SEVERITY_ID first.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_CONTRIBUTE_FACTOR,
                widgetId = WidgetIds.RISK_BREACH_DETAIL,
                fields = listOf(
                    Fields.FACTOR_NAME,
                    Fields.CAT_NAME,
                    Fields.SCORE,
                    Fields.SEVERITY,
                    Fields.FACTOR_ID,
                    Fields.GRP_ID,
                    Fields.SEVERITY_ID
                ),
                orderBy = mapOf(Fields.SEVERITY_ID.value to "DESC")
            ))
        )
    }

    /**
     * - Fetch the data for breach stage contributing factor all data
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchStageOfBreachAllContributingFactorData(): Flow<Response<List<StageOfBreachContributingFactorDataModel>>> {
        val useCase: StagesOfBreachAllContributingFactorDetailsUseCase by inject()
        // Neither sync method prefetches this fetch. Its rows share
        // StageOfBreachContributingFactorDataModel with the fetch above, so the same consumers can
        // render either list.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_CONTRIBUTE_ALL_FACTOR,
                widgetId = WidgetIds.RISK_BREACH_DETAIL,
                fields = listOf(
                    Fields.FACTOR_NAME,
                    Fields.CAT_NAME,
                    Fields.SCORE,
                    Fields.SEVERITY,
                    Fields.FACTOR_ID,
                    Fields.GRP_ID,
                    Fields.SEVERITY_ID
                ),
                orderBy = mapOf(Fields.SEVERITY_ID.value to "DESC")
            ))
        )
    }

    /**
     * - Fetch the data for contributing factor data with details (factor detail, recommendations, trend data)
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchStageOfBreachContributingFactorDetailData(factorId: Long, groupId: Long): Flow<Response<StageOfBreachFactorDetailModel>> {
        // factorId and groupId go into all four filters, so every part of the result describes the
        // same factor. Each filter is built separately.
        val useCase: StagesOfBreachFactorDetailUseCase by inject()
        // Four requests, in this order: the factor summary (name, score, weight, severity,
        // licensed) from the all-factors view under the factor-detail widget; the full detail; the
        // recommendations; and a 30-day score trend in ascending end-time order. The use case
        // combines them into one StageOfBreachFactorDetailModel.
        return useCase.invoke(listOf(
            RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_CONTRIBUTE_ALL_FACTOR,
                widgetId = WidgetIds.RISK_FACTOR_DETAIL,
                fields = listOf(
                    Fields.FACTOR_NAME,
                    Fields.SCORE,
                    Fields.WEIGHT,
                    Fields.SEVERITY,
                    Fields.LICENSED
                ),
                filter = Filter(factorId = factorId, groupId = groupId)
            ),
            RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_FACTOR_DETAIL,
                widgetId = WidgetIds.RISK_FACTOR_DETAIL,
                fields = listOf(Fields.ALL),
                filter = Filter(factorId = factorId, groupId = groupId)
            ),
            RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_FACTOR_DETAIL_RECOMMENDATION,
                widgetId = WidgetIds.RISK_FACTOR_DETAIL,
                fields = listOf(Fields.ALL),
                filter = Filter(factorId = factorId, groupId = groupId)
            ),
            RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_FACTOR_TREND,
                widgetId = WidgetIds.RISK_FACTOR_DETAIL,
                fields = listOf(Fields.SCORE),
                filter = Filter(duration = "LAST_30_DAYS", factorId = factorId, groupId = groupId),
                orderBy = mapOf(Fields.END_TIME.value to "ASC")
            )
        ))
    }

    /**
     * - Fetch the data for risk alerts of the given status type
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchRiskAlertData(type: String): Flow<Response<List<RiskAlertOngoingDataModel>>> {
        // The type string is used as status without checking. Alerts come back newest first by
        // START_TIME.
        val useCase: RiskAlertDataUseCase by inject()
        // This is the only fetch that takes a caller-chosen status. syncRiskDetailPageData passes
        // the ONGOING status; any other string is sent as given.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISK_ALERT,
                widgetId = WidgetIds.RISK_ALERT,
                fields = listOf(
                    Fields.RULE_NAME,
                    Fields.SEVERITY,
                    Fields.STATUS,
                    Fields.START_TIME,
                    Fields.RULE_ID,
                    Fields.CRITERIA
                ),
                filter = Filter(status = type),
                orderBy = mapOf(Fields.START_TIME.value to "DESC")
            ))
        )
    }

    /**
     * - Fetch the data for financial risk data (financial risk estimate, financial loss without landeto, financial loss reduced)
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchFinancialRiskData(): Flow<Response<FinancialRiskData>> {
        val useCase: FinancialRiskUseCase by inject()
        // Two requests. The first asks for the aggregate estimate, the loss without the product
        // and the loss reduced. The second asks for a LOSS trend over the same 90-day window that
        // the risk score trend uses, with no ordering given. The use case merges both into one
        // FinancialRiskData.
        return useCase.invoke(
            listOf(
                RequestObjectProvider.createRequestObject(
                    pageId = PageIds.RISK,
                    viewId = ViewIds.FINANCIAL_RISK_AGG,
                    widgetId = WidgetIds.FINANCIAL_RISK,
                    fields = listOf(
                        Fields.FINANCIAL_ESTIMATE,
                        Fields.LOSS_WITHOUT_ZS,
                        Fields.LOSS_REDUCES
                    )
                ),
                RequestObjectProvider.createRequestObject(
                    pageId = PageIds.RISK,
                    viewId = ViewIds.FINANCIAL_RISK_TREND,
                    widgetId = WidgetIds.FINANCIAL_RISK,
                    fields = listOf(
                        Fields.LOSS
                    ),
                    filter = Filter(duration = "LAST_90_DAYS")
                )
            )
        )
    }

    /**
     * - Fetch the data for asset risk inventory
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchAssetRiskInventoryData(): Flow<Response<List<AssetRiskInventoryResponse>>> {
        val useCase: AssetRiskInventoryUseCase by inject()
        // Requests the whole inventory, highest asset risk score first. There is no filter, so the
        // result is not limited to one asset.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISKY_ASSET_INVENTORY,
                widgetId = WidgetIds.RISKY_ASSET_INVENTORY,
                fields = listOf(
                    Fields.USER_NAME,
                    Fields.ASSET_ID,
                    Fields.ASSET_RISK_SCORE,
                    Fields.ASSET_TYPE,
                    Fields.LOCATION_NAME
                ),
                orderBy = mapOf(Fields.ASSET_RISK_SCORE.value to "DESC")
            ))
        )
    }

    /**
     * - Fetch the data for event contributor risk score
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchEventContributorRiskScore(assetId: String): Flow<Response<List<RiskScoreEventContributorModel>>> {
        val useCase: RiskScoreEventContributorUseCase by inject()
        // Scoped by assetId in the same way as fetchRiskyAssetDetail and
        // fetchAssetRiskDetailTrendData. These three per-asset fetches can be issued with one id
        // to fill an asset view, and none of them is prefetched.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISKY_ASSET_INVENTORY_EVENTS,
                widgetId = WidgetIds.RISKY_ASSET_INVENTORY_EVENTS,
                fields = listOf(Fields.ALL),
                filter = Filter(assetId = assetId)
            ))
        )
    }

    /**
     * - Fetch the data for asset risk detail trend data
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchAssetRiskDetailTrendData(assetId: String): Flow<Response<RiskAssetDetailTrendModel>> {
        val useCase: RiskyAssetDetailTrendsUseCase by inject()
        // Shares the RISKY_ASSET_INVENTORY_DETAIL widget with fetchRiskyAssetDetail but reads the
        // trend view. The use case returns one RiskAssetDetailTrendModel, not a list.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.RISKY_ASSET_INVENTORY_TREND,
                widgetId = WidgetIds.RISKY_ASSET_INVENTORY_DETAIL,
                fields = listOf(Fields.ALL),
                filter = Filter(assetId = assetId)
            ))
        )
    }

    /**
     * - Fetch the data for financial risk data (financial risk factor)
     * @return a **Flow** of [Response] containing the validated data.
     */
    fun fetchFinancialRiskFactorData(): Flow<Response<List<FinancialRiskFactorData>>> {
        val useCase: FinancialRiskFactorUseCase by inject()
        // Asks for the highest SEVERITY_ID first, the same ordering the contributing-factor
        // fetches use. syncRiskDetailPageData collects this flow right after
        // fetchFinancialRiskData completes.
        return useCase.invoke(
            listOf(RequestObjectProvider.createRequestObject(
                pageId = PageIds.RISK,
                viewId = ViewIds.FINANCIAL_RISK_FACTOR,
                widgetId = WidgetIds.FINANCIAL_RISK_FACTOR,
                fields = listOf(
                    Fields.SCORE,
                    Fields.LOSS,
                    Fields.CAT_NAME,
                    Fields.FACTOR_NAME,
                    Fields.SEVERITY,
                    Fields.SEVERITY_ID
                ),
                orderBy = mapOf(Fields.SEVERITY_ID.value to "DESC")
            ))
        )
    }
}
