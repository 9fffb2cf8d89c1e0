package com.landeto.execinsights.di

import org.koin.dsl.module

/**
 * Koin module with the app's shared dependency definitions.
 */
object AppSharedModule {
    /**
     * Built once when the object is first accessed; every Koin application that loads it gets
     * these same definitions.
     */
    val appSharedModule = module {
        // Each get() below must resolve from these included modules or from another module loaded
        // into the same Koin application.
        includes(enterpriseLogger
        ,currentPlatformModule)
        // single keeps one instance per Koin container, created lazily on first request.
        single(definition = AnalyticsManagerDefinition)
        single(definition = NetworkDataFetchServiceDefinition)
        single(definition = ApplicationDataFetchServiceDefinition)
        single(definition = NetworkRepositoryDefinition)
        // factory returns a fresh instance on every lookup.
        factory(definition = SSLInspectionURLDataUseCaseDefinition)
        factory(definition = SSLInspectionLocationDataUseCaseDefinition)
        factory(definition = NewsThreadsDetailsUseCaseDefinition)
        factory(definition = RiskScoreEventContributorUseCaseDefinition)
        single(definition = NewsDataFetchServiceDefinition)
        single(definition = RiskyAssetDetailTrendsUseCaseDefinition)
        single(definition = SpecificThreatDetailUseCaseDefinition)
        factory(definition = OtherNewsRecordsUseCaseDefinition)
        factory(definition = ForYouNewsRecordsUseCaseDefinition)
        factory(definition = RiskEntityUseCaseDefinition)
        factory(definition = StagesOfBreachAllContributingFactorDetailsUseCaseDefinition)
        factory(definition = OrgDetailsUseCaseDefinition)
        single(definition = OpenTelemetryUtilDefinition)
    }
}
