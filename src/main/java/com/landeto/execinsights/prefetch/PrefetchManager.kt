/*
 * Starts background data loading for the app's dashboard pages through six injected fetch
 * services, and makes sure each drill-down load runs at most once. The plain prefetch() call syncs
 * every page's data each time it is invoked. Each drill-down method first checks a shared set of
 * string keys, calls its service only when its key is missing, and then records the key. For
 * drill-downs that depend on a filter, the key includes the filter's name.
 * resetFetchedDataStatuses() empties that set, so every drill-down can fetch again.
 */
package com.landeto.execinsights.prefetch

import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.model.TopCountryThreatsModel
import com.landeto.execinsights.model.TrafficByLocationModel
import com.landeto.execinsights.model.ZeroTrustLocationDataCenterConnectorData
import org.koin.core.component.KoinComponent

class PrefetchManager(
    private val networkDataFetchService: NetworkDataFetchService,
    private val experienceDataFetchService: ExperienceDataFetchService,
    private val securityDataFetchService: SecurityDataFetchService,
    private val applicationDataFetchService: ApplicationDataFetchService,
    private val riskDataFetchService: RiskDataFetchService,
    private val newsDataFetchService: NewsDataFetchService
) : KoinComponent {

    /**
     * Holds the keys of drill-downs that have already been requested. A key is a fixed screen
     * label, sometimes followed by FilterOption.name. Because the key is added only after the sync
     * call returns, a sync call that throws leaves its key out, and the next call tries again.
     */
    private val fetchedDataStatuses = mutableSetOf<String>()

    /**
     * Has no guard, so each call syncs all six pages again, in this fixed order.
     */
    fun prefetch() {
        networkDataFetchService.syncNetworkingPageData()
        experienceDataFetchService.syncExperiencePageData()
        securityDataFetchService.syncSecurityPageData()
        applicationDataFetchService.syncApplicationPageData()
        riskDataFetchService.syncRiskPageData()
        newsDataFetchService.syncNewsPageData()
    }

    fun prefetchTrafficProcessData() {
        // The key here depends on nothing, so only the first call after a reset reaches the
        // service.
        if (fetchedDataStatuses.contains("TRAFFIC_PROCESSED_ROUTE").not()) {
            networkDataFetchService.syncTrafficProcessData()
            fetchedDataStatuses.add("TRAFFIC_PROCESSED_ROUTE")
        }
    }

    fun prefetchTrafficTunnelData(
        tunnelData: List<TrafficByLocationModel>,
        selectedFilterOption: FilterOption
    ) {
        // The key is built only from the filter name, not from tunnelData. A second call with a
        // different list but the same filter is skipped. Changing the filter produces a new key
        // and a new fetch.
        if (fetchedDataStatuses.contains(
                "TRAFFIC_LOCATION_DETAILS" + selectedFilterOption.name
            ).not()
        ) {
            networkDataFetchService.syncTrafficTunnelData(tunnelData, selectedFilterOption)
            fetchedDataStatuses.add("TRAFFIC_LOCATION_DETAILS" + selectedFilterOption.name)
        }
    }

    fun prefetchZeroTrustLocationData(
        selectedFilterOption: FilterOption,
        zeroTrustLocationData: ZeroTrustLocationDataCenterConnectorData
    ) {
        if (fetchedDataStatuses.contains(
                "ZERO_TRUST_LOCATION_MAP_DETAILS" + selectedFilterOption.name
            ).not()
        ) {
            // Data centers and connectors are synced as two separate calls, data centers first.
            // Both calls share one key, so they are always skipped or run together.
            networkDataFetchService.syncZeroTrustLocationDetailsData(
                selectedFilterOption,
                zeroTrustLocationData.listDataCenter
            )
            networkDataFetchService.syncZeroTrustLocationDetailsData(
                selectedFilterOption,
                zeroTrustLocationData.listConnector
            )
            fetchedDataStatuses.add("ZERO_TRUST_LOCATION_MAP_DETAILS" + selectedFilterOption.name)
        }
    }

    fun prefetchExperienceDrillDownData() {
        if (fetchedDataStatuses.contains("DIGITAL_EXPERIENCE_SCORE_DETAILS").not()) {
            experienceDataFetchService.syncExperiencePageDrillDownData()
            fetchedDataStatuses.add("DIGITAL_EXPERIENCE_SCORE_DETAILS")
        }
    }

    fun prefetchThreatDetailsData(
        threatCategory: List<String>,
        filterOption: FilterOption
    ) {
        // The threatCategory contents are not part of the key. Only the first call for each filter
        // name is passed on.
        if (fetchedDataStatuses.contains("ADVANCED_THREAT_CATEGORY_DETAIL_SCREEN" + filterOption.name)
                .not()
        ) {
            securityDataFetchService.syncThreatDetailsData(threatCategory, filterOption)
            fetchedDataStatuses.add("ADVANCED_THREAT_CATEGORY_DETAIL_SCREEN" + filterOption.name)
        }
    }

    fun prefetchTopCountryThreatDetailsData(
        topCountryThreatsList: List<TopCountryThreatsModel>,
        filterOption: FilterOption
    ) {
        if (fetchedDataStatuses.contains("TOP_COUNTRY_THREAT_DETAILS" + filterOption.name)
                .not()
        ) {
            // Same rule as above: the topCountryThreatsList contents do not change the key, only
            // filterOption does.
            securityDataFetchService.syncTopCountryThreatDetailsData(
                topCountryThreatsList,
                filterOption
            )
            fetchedDataStatuses.add("TOP_COUNTRY_THREAT_DETAILS" + filterOption.name)
        }
    }

    fun prefetchYourTransactionDetailsData(filterOption: FilterOption) {
        if (fetchedDataStatuses.contains("YOUR_TRANSACTIONS" + filterOption.name)
                .not()
        ) {
            securityDataFetchService.syncYourTransactionData(filterOption)
            fetchedDataStatuses.add("YOUR_TRANSACTIONS" + filterOption.name)
        }
    }

    fun prefetchRiskDetailsData() {
        if (fetchedDataStatuses.contains("RISK_SCORE_DETAIL_SCREEN")
                .not()
        ) {
            riskDataFetchService.syncRiskDetailPageData()
            fetchedDataStatuses.add("RISK_SCORE_DETAIL_SCREEN")
        }
    }

    fun prefetchSSLInspectionDrillDownData(
        filterOption: FilterOption
    ) {
        if (fetchedDataStatuses.contains("SSL_INSPECTION_DRILL_DOWN_SCREEN" + filterOption.name)
                .not()
        ) {
            securityDataFetchService.syncSSLInspectionDrillDownData(filterOption)
            fetchedDataStatuses.add("SSL_INSPECTION_DRILL_DOWN_SCREEN" + filterOption.name)
        }
    }

    fun prefetchTopApplicationDrillDownData(categoryList: List<DonutItem>) {
        // This key has no filter part, so the first categoryList given after a reset is the only
        // one synced.
        if (fetchedDataStatuses.contains("TOP_APPLICATION_DETAILS_SCREEN")
                .not()
        ) {
            applicationDataFetchService.syncApplicationCategoryData(categoryList)
            fetchedDataStatuses.add("TOP_APPLICATION_DETAILS_SCREEN")
        }
    }

    /**
     * Lets every guarded drill-down fetch again. It does not affect prefetch(), which never reads
     * the set.
     */
    fun resetFetchedDataStatuses() {
        fetchedDataStatuses.clear()
    }
}
