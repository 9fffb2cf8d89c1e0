/*
 * Assembles the app's shared Koin module: it pulls in two other modules and registers caches,
 * database DAOs, the HTTP client, the API service, repositories, prefetch services, view models
 * and use cases, grouped by feature area. Most entries hand a named definition value to single or
 * factory, so construction lives in that definition while this block only fixes the lifetime. The
 * rest are calls such as ExperienceRepositoryDefinition(), whose lifetime is not chosen here. Koin
 * builds an instance only when something asks for it, so the order below need not follow
 * dependency order.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.data.repository.LoginRepository
import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.data.repository.NewsRepository
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.data.source.database.NewsArticleDao
import com.landeto.execinsights.data.source.local.LocalCache
import com.landeto.execinsights.domain.usecase.application.TopApplicationCategoryDataUseCase
import com.landeto.execinsights.domain.usecase.application.TopApplicationCategoryTrafficUseCase
import com.landeto.execinsights.domain.usecase.application.TopApplicationUserGroupDataUseCase
import com.landeto.execinsights.domain.usecase.application.TopPrivateAppSegmentDataUseCase
import com.landeto.execinsights.domain.usecase.application.TopPrivateAppSegmentTrafficDataUseCase
import com.landeto.execinsights.domain.usecase.application.TopUserGroupSegmentDetailUseCase
import com.landeto.execinsights.domain.usecase.application.UsageInsightUsageCase
import com.landeto.execinsights.domain.usecase.application.WhereApplicationAccessedDataUseCase
import com.landeto.execinsights.domain.usecase.application.WhereApplicationAccessedTrafficDataUseCase
import com.landeto.execinsights.domain.usecase.application.WhereApplicationAccessedUserDataUseCase
import com.landeto.execinsights.domain.usecase.experience.AppExperienceUseCase
import com.landeto.execinsights.domain.usecase.experience.ApplicationExpDetailsUseCase
import com.landeto.execinsights.domain.usecase.experience.DigitalExperienceScoreDetailUseCase
import com.landeto.execinsights.domain.usecase.experience.DigitalExperienceScoreUseCase
import com.landeto.execinsights.domain.usecase.experience.EndPointSelfServiceUseCase
import com.landeto.execinsights.domain.usecase.experience.ExperienceAppIncidentDetailUseCase
import com.landeto.execinsights.domain.usecase.experience.NetworkLatencyUseCase
import com.landeto.execinsights.domain.usecase.experience.NotificationEndPointServiceUseCase
import com.landeto.execinsights.domain.usecase.experience.UserEndPointServiceUseCase
import com.landeto.execinsights.domain.usecase.experience.UserExperienceImpactUseCase
import com.landeto.execinsights.domain.usecase.experience.ZDXScoreUseCase
import com.landeto.execinsights.domain.usecase.login.AuthenticationUseCase
import com.landeto.execinsights.domain.usecase.login.OrgDetailsUseCase
import com.landeto.execinsights.domain.usecase.login.RegistrationUseCase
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
import com.landeto.execinsights.domain.usecase.news.ForYouNewsRecordsUseCase
import com.landeto.execinsights.domain.usecase.news.NewsRecordsUseCase
import com.landeto.execinsights.domain.usecase.news.NewsThreadsDetailsUseCase
import com.landeto.execinsights.domain.usecase.news.OtherNewsRecordsUseCase
import com.landeto.execinsights.domain.usecase.news.SpecificThreatDetailUseCase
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
import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.module.Logger
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.prefetch.ApplicationDataFetchService
import com.landeto.execinsights.prefetch.ExperienceDataFetchService
import com.landeto.execinsights.prefetch.NetworkDataFetchService
import com.landeto.execinsights.prefetch.NewsDataFetchService
import com.landeto.execinsights.prefetch.PrefetchManager
import com.landeto.execinsights.prefetch.RiskDataFetchService
import com.landeto.execinsights.prefetch.SecurityDataFetchService
import com.landeto.execinsights.utils.INetworkStatus
import com.landeto.execinsights.viewmodel.ApplicationViewModel
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.MoreViewModel
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.NewsViewModel
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.SecurityViewModel

import io.ktor.client.HttpClient

import org.koin.dsl.module

/**
 * Holding the module in an object property means the Module value is created once, on first access
 * of the object, and every reader gets that same value.
 */
object AppSharedModule {
    /**
     * module { } only records definitions; nothing here is constructed until the module is loaded
     * into a Koin application and an instance is requested.
     */
    val appSharedModule = module {
        // includes merges the definitions of enterpriseLogger and currentPlatformModule into this
        // module, so loading appSharedModule alone also loads them, and their definitions can
        // satisfy lookups made by the definitions below.
        includes(enterpriseLogger
        ,currentPlatformModule)

            // single gives one instance from AnalyticsManagerDefinition, created on first lookup
            // and kept for the life of the Koin container.
            single(definition = AnalyticsManagerDefinition)

            // Both DAO providers are singles, so every repository or cache that asks for a DAO
            // receives the same object.
            single(definition = AppDataCacheDaoProvider)

            single(definition = NewsArticleDaoProvider)

            // HttpClientFactory runs at most once per container, and all consumers share the one
            // client it returns.
            single(definition = HttpClientFactory)

            // This is called as a function inside the module block rather than passed to single or
            // factory, so the lifetime of whatever it adds is decided inside
            // ExperienceRepositoryDefinition, not here; LocalCacheDefinition() below works the
            // same way.
            ExperienceRepositoryDefinition()

            LocalCacheDefinition()

            // This follows HttpClientFactory, but that order carries no meaning: Koin resolves
            // dependencies at lookup time, so moving these lines does not change what gets built.
            single(definition = ApiServiceFactory)

            /**
             * Network
             * */
            single(definition = NetworkDataFetchServiceDefinition)

            // The block-comment headings are only grouping; this application fetch service sits
            // under Network without any effect on how it resolves.
            single(definition = ApplicationDataFetchServiceDefinition)

            single(definition = NetworkRepositoryDefinition)

            // View models are registered as single rather than factory, so every screen that looks
            // this one up gets the same instance, and any state it holds survives between those
            // lookups until the container is closed.
            single(definition = NetworkViewModelDefinition)

            /**
             * Experience
             * */

            single(definition = ExperienceDataFetchServiceDefinition)

            // Like the other view model entries this is a single, shared by every screen that
            // requests it.
            single(definition = ExperienceViewModelDefinition)

            /**
             * Security
             * */
            single(definition = SecurityDataFetchServiceDefinition)

            // One shared PrefetchManager instance, so all callers that look it up see the same
            // manager and whatever state it keeps.
            single(definition = PrefetchManagerDefinition)

            single(definition = SecurityViewModelDefinition)


            /**
             * News
             * */
            single(definition = NewsViewModelDefinition)

            // Registered after NewsViewModelDefinition; since both are resolved on demand, a
            // lookup of the repository made while building the view model still succeeds.
            single(definition = NewsRepositoryDefinition)

            /**
             * More
             * */
            single(definition = MoreViewModelDefinition)

            /**
             * Application
             * */
            single(definition = ApplicationViewModelDefinition)

            single(definition = ApplicationRepositoryDefinition)

            /**USE CASES*/

            factory(definition = NewsRecordsUseCaseDefinition)

            // Use cases are mostly factories: each lookup runs the definition again and returns a
            // new object, so two consumers never share a use-case instance, while any single
            // looked up inside the definition still comes back as the shared one.
            factory(definition = InternetTrafficUseCaseDefinition)

            factory(definition = OrganizationTrafficTrendUseCaseDefinition)

            factory(definition = TrafficByLocationUseCaseFactory)

            factory(definition = DeviceDiscoverUseCaseFactory)

            factory(definition = TrafficIncidentUseCaseFactory)

            factory(definition = ZeroTrustLocationUseCaseFactory)

            factory(definition = DigitalExperienceScoreUseCaseFactory)

            factory(definition = DigitalExperienceScoreDetailUseCaseFactory)

            factory(definition = AppExperienceUseCaseFactory)

            factory(definition = UserExperienceImpactUseCaseFactory)

            factory(definition = NetworkLatencyUseCaseFactory)

            factory(definition = EndPointSelfServiceUseCaseFactory)

            factory(definition = ZeroTrustLocationDetailUseCaseFactory)

            factory(definition = InternetTransactionUseCaseFactory)

            factory(definition = TrafficByLocationTunnelUseCaseFactory)

            factory(definition = OrganizationTrafficNonUserTrendUseCaseFactory)

            factory(definition = ApplicationExpDetailsUseCaseFactory)

            factory(definition = NotificationEndPointServiceUseCaseFactory)

            factory(definition = ExperienceAppIncidentDetailUseCaseFactory)

            factory(definition = TopApplicationCategoryDataUseCaseFactory)

            factory(definition = TopApplicationCategoryTrafficUseCaseFactory)

            factory(definition = TopPrivateAppSegmentDataUseCaseFactory)

            factory(definition = TopPrivateAppSegmentTrafficDataUseCaseFactory)

            factory(definition = MaliciousTransactionUseCaseFactory)

            factory(definition = TopCloudAppsUseCaseFactory)

            factory(definition = TopDepartmentThreatUseCaseFactory)

            factory(definition = TopUrlCategoryUseCaseFactory)

            // A function call like ExperienceRepositoryDefinition(), so its lifetime is set inside
            // that function even though it sits among factory-registered use cases.
            SecurityRepositoryDefinition()

            /**
             * Login
             * */

            single(definition = LoginRepositoryFactory)
            // The login repository just above is one shared instance, while the registration and
            // authentication use cases from these factories are new on each lookup.
            factory(definition = RegistrationUseCaseFactory)

            factory(definition = AuthenticationUseCaseFactory)

            // This and the following calls up to the Application heading are functions, whose
            // single-or-factory choice is made in each function rather than in this block.
            LoginViewModelDefinition()

            UserEndPointServiceUseCaseDefinition()

            ZDXScoreUseCaseDefinition()

            TopApplicationUserGroupDataUseCaseDefinition()


            //Advance Threat
            AdvanceThreatCategoryDetailUseCaseDefinition()

            AdvanceThreatDataUseCaseDefinition()

            //Sandbox Threat

            SandboxThreatUseCaseDefinition()

            //Application Class

            TopApplicationClassUseCaseDefinition()

            PolicyBlockedTransactionUseCaseDefinition()

            TopCountryThreatUseCaseDefinition()

            //// Application

            factory(definition = WhereApplicationAccessedDataUseCaseDefinition)

            // Koin keys definitions by type and optional qualifier, not by position, so splitting
            // the application use cases across separate parts of the block has no effect on
            // resolution.
            factory(definition = WhereApplicationAccessedTrafficDataUseCaseDefinition)

            factory(definition = WhereApplicationAccessedUserDataUseCaseDefinition)

            //Security

            factory(definition = SandboxIncidentsUseCaseDefinition)

            factory(definition = TopCountryThreatDetailUseCaseDefinition)

            //Risk

            single(definition = RiskRepositoryDefinition)

            // The risk repository and risk data fetch service are singles, so every consumer of
            // either shares one instance.
            single(definition = RiskDataFetchServiceDefinition)

            factory(definition = RiskScoreDataUseCaseDefinition)

            factory(definition = StagesOfBreachDataUseCaseDefinition)

            factory(definition = StagesOfBreachContributingFactorDetailsUseCaseDefinition)

            // A single like the other view models, so all risk screens share one instance and its
            // state.
            single(definition = RiskViewModelDefinition)

            factory(definition = AssetOverviewUseCaseDefinition)

            factory(definition = DistributionByAuthenticationUseCaseDefinition)

            factory(definition = AuthenticatedAssetsUseCaseDefinition)

            factory(definition = TopUserGroupSegmentDetailUseCaseDefinition)

            factory(definition = UsageInsightUsageCaseFactory)

            factory(definition = RiskScoreTrendUseCaseFactory)

            factory(definition = RiskEventUseCaseFactory)

            factory(definition = TopRiskyLocationsUseCaseFactory)

            factory(definition = StagesOfBreachFactorDetailUseCaseFactory)

            factory(definition = FinancialRiskUseCaseFactory)

            factory(definition = RiskAlertDataUseCaseFactory)

            factory(definition = RiskFrameworkUseCaseFactory)

            factory(definition = RiskyAssetDetailUseCaseFactory)

            factory(definition = AssetRiskInventoryUseCaseFactory)

            factory(definition = FinancialRiskFactorUseCaseFactory)

            factory(definition = SSLInspectionDataUseCaseFactory)

            factory(definition = SSLInspectionVolumeDataUseCaseFactory)

            // These two entries carry Definition names where the two above carry Factory names;
            // all four go through factory, so each yields a new instance per lookup.
            factory(definition = SSLInspectionURLDataUseCaseDefinition)

            factory(definition = SSLInspectionLocationDataUseCaseDefinition)

            factory(definition = NewsThreadsDetailsUseCaseDefinition)

            factory(definition = RiskScoreEventContributorUseCaseDefinition)

            // A single like the other data fetch services, so one instance serves every caller.
            single(definition = NewsDataFetchServiceDefinition)

            // Unlike most use-case entries, this and the next are singles: each yields one
            // instance reused by every consumer, so any state either keeps is shared across
            // screens.
            single(definition = RiskyAssetDetailTrendsUseCaseDefinition)

            single(definition = SpecificThreatDetailUseCaseDefinition)

            factory(definition = OtherNewsRecordsUseCaseDefinition)

            factory(definition = ForYouNewsRecordsUseCaseDefinition)

            // Back to factory here: every lookup of these remaining use-case definitions builds a
            // fresh instance.
            factory(definition = RiskEntityUseCaseDefinition)

            factory(definition = StagesOfBreachAllContributingFactorDetailsUseCaseDefinition)

            factory(definition = OrgDetailsUseCaseDefinition)

            // OpenTelemetryUtilDefinition is a single; being listed last does not delay it, since
            // like every single here it is built on first request.
            single(definition = OpenTelemetryUtilDefinition)
    }
}
