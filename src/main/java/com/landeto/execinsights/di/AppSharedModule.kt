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
 * This object only holds the Koin module. Its definitions take effect once appSharedModule is
 * passed to startKoin or loadKoinModules, and nothing here creates any instance by itself.
 */
object AppSharedModule {
    /**
     * The val is built once when the object is first touched. Each definition lambda runs only
     * when Koin first resolves that type, so the order of the entries below does not decide
     * construction order.
     */
    val appSharedModule = module {

            // Each get() in this module takes its type from the parameter of the definition
            // function it feeds. If that type has no definition in the loaded modules, Koin throws
            // when the lambda runs, not when the module loads.
            single<AnalyticsManager> { analyticsManagerDefinition(get()) }

            single<Logger> { loggerDefinition(get()) }

            // A single means one DAO instance for the whole Koin lifetime. Every repository or
            // cache that asks for it shares the same object.
            single<AppDataCacheDao> { appDataCacheDaoDefinition(get()) }

            single<NewsArticleDao> { newsArticleDaoDefinition(get()) }

            // Ktor clients hold an engine and its resources. Keeping one shared client avoids
            // building a new engine for each consumer that resolves HttpClient.
            single<HttpClient> { httpClientDefinition(get()) }

            single<ExperienceRepository> { experienceRepositoryDefinition(get()) }

            // The cache is a single, so every holder reads and writes the same instance and sees
            // the others' changes.
            single<LocalCache> { localCacheDefinition(get()) }

            single<INetworkStatus> { iNetworkStatusDefinition(get()) }

            // Registered under the ApiService type. Lookups by any other type, such as an
            // implementation class, do not match this entry.
            single <ApiService> { apiServiceDefinition(get()) }

            /**
             * Network
             * */
            single<NetworkDataFetchService> { networkDataFetchServiceDefinition(get()) }

            single<ApplicationDataFetchService> { applicationDataFetchServiceDefinition(get()) }

            // This repository is defined after the fetch services above. That works because get()
            // resolves on demand when an instance is first requested, not in declaration order.
            single<NetworkRepository>{ networkRepositoryDefinition(get())}

            // View models here are singles rather than factories. Every screen that resolves
            // NetworkViewModel gets the same object, and its state lasts until the Koin context is
            // stopped.
            single <NetworkViewModel> { networkViewModelDefinition(get()) }

            /**
             * Experience
             * */

            single<ExperienceDataFetchService> { experienceDataFetchServiceDefinition(get()) }

            single <ExperienceViewModel> { experienceViewModelDefinition(get()) }

            /**
             * Security
             * */
            single<SecurityDataFetchService> { securityDataFetchServiceDefinition(get()) }

            // A single, so every caller shares one PrefetchManager and any work or state it tracks
            // lives as long as the Koin context.
            single<PrefetchManager> { prefetchManagerDefinition(get()) }

            // Like the other view models, one shared SecurityViewModel for the whole Koin
            // lifetime.
            single <SecurityViewModel> { securityViewModelDefinition(get()) }


            /**
             * News
             * */
            single <NewsViewModel> { newsViewModelDefinition(get()) }

            // Declared after NewsViewModel, which may depend on it. Resolution is lazy, so this
            // ordering is fine as long as both are loaded before the first request.
            single<NewsRepository>{ newsRepositoryDefinition(get())}

            /**
             * More
             * */
            single <MoreViewModel> { moreViewModelDefinition(get()) }

            /**
             * Application
             * */
            single <ApplicationViewModel> { applicationViewModelDefinition(get()) }

            single<ApplicationRepository>{ applicationRepositoryDefinition(get())}

            /**USE CASES*/

            factory<NewsRecordsUseCase> { newsRecordsUseCaseDefinition(get()) }

            // Use cases are factories. Each get() builds a fresh instance, so no state is shared
            // between the view models or services that hold them.
            factory<InternetTrafficUseCase> { internetTrafficUseCaseDefinition(get()) }

            factory<OrganizationTrafficTrendUseCase> { organizationTrafficTrendUseCaseDefinition(get()) }

            factory<TrafficByLocationUseCase> { trafficByLocationUseCaseDefinition(get()) }

            factory<DeviceDiscoverUseCase> { deviceDiscoverUseCaseDefinition(get()) }

            factory<TrafficIncidentUseCase> { trafficIncidentUseCaseDefinition(get()) }

            factory<ZeroTrustLocationUseCase> { zeroTrustLocationUseCaseDefinition(get()) }

            factory<DigitalExperienceScoreUseCase> { digitalExperienceScoreUseCaseDefinition(get()) }

            factory<DigitalExperienceScoreDetailUseCase> { digitalExperienceScoreDetailUseCaseDefinition(get()) }

            factory<AppExperienceUseCase> { appExperienceUseCaseDefinition(get()) }

            factory<UserExperienceImpactUseCase> { userExperienceImpactUseCaseDefinition(get()) }

            factory<NetworkLatencyUseCase> { networkLatencyUseCaseDefinition(get()) }

            factory<EndPointSelfServiceUseCase> { endPointSelfServiceUseCaseDefinition(get()) }

            factory<ZeroTrustLocationDetailUseCase> { zeroTrustLocationDetailUseCaseDefinition(get()) }

            factory<InternetTransactionUseCase> { internetTransactionUseCaseDefinition(get()) }

            factory<TrafficByLocationTunnelUseCase> { trafficByLocationTunnelUseCaseDefinition(get()) }

            factory<OrganizationTrafficNonUserTrendUseCase> { organizationTrafficNonUserTrendUseCaseDefinition(get()) }

            factory<ApplicationExpDetailsUseCase> { applicationExpDetailsUseCaseDefinition(get()) }

            factory<NotificationEndPointServiceUseCase> { notificationEndPointServiceUseCaseDefinition(get()) }

            factory<ExperienceAppIncidentDetailUseCase> { experienceAppIncidentDetailUseCaseDefinition(get()) }

            factory<NotificationEndPointServiceUseCase> { notificationEndPointServiceUseCaseDefinition(get()) }

            factory<TopApplicationCategoryDataUseCase> { topApplicationCategoryDataUseCaseDefinition(get()) }

            factory<TopApplicationCategoryTrafficUseCase> { topApplicationCategoryTrafficUseCaseDefinition(get()) }

            factory<TopPrivateAppSegmentDataUseCase> { topPrivateAppSegmentDataUseCaseDefinition(get()) }

            factory<TopPrivateAppSegmentTrafficDataUseCase> { topPrivateAppSegmentTrafficDataUseCaseDefinition(get()) }

            factory<MaliciousTransactionUseCase> { maliciousTransactionUseCaseDefinition(get()) }

            factory<TopCloudAppsUseCase> { topCloudAppsUseCaseDefinition(get()) }

            factory<TopDepartmentThreatUseCase> { topDepartmentThreatUseCaseDefinition(get()) }

            factory<TopUrlCategoryUseCase> { topUrlCategoryUseCaseDefinition(get()) }

            single<SecurityRepository> { securityRepositoryDefinition(get()) }

            /**
             * Login
             * */

            single<LoginRepository> { loginRepositoryDefinition(get()) }
            // Both login use cases are factories over the single LoginRepository. A new use case
            // per caller still reaches the same repository instance.
            factory<RegistrationUseCase> { registrationUseCaseDefinition(get()) }

            factory<AuthenticationUseCase> { authenticationUseCaseDefinition(get()) }

            // One LoginViewModel shared across screens, so any login progress it holds survives
            // navigation until the Koin context stops.
            single <LoginViewModel> { loginViewModelDefinition(get()) }

            factory<UserEndPointServiceUseCase> { userEndPointServiceUseCaseDefinition(get()) }

            factory<ZDXScoreUseCase> { zDXScoreUseCaseDefinition(get()) }

            factory<TopApplicationUserGroupDataUseCase> { topApplicationUserGroupDataUseCaseDefinition(get()) }


            //Advance Threat
            factory<AdvanceThreatCategoryDetailUseCase> { advanceThreatCategoryDetailUseCaseDefinition(get()) }

            single<SecurityRepository> { securityRepositoryDefinition(get()) }

            single<SecurityDataFetchService> { securityDataFetchServiceDefinition(get()) }

            factory<AdvanceThreatDataUseCase> { advanceThreatDataUseCaseDefinition(get()) }

            //Sandbox Threat

            factory<SandboxThreatUseCase> { sandboxThreatUseCaseDefinition(get()) }

            //Application Class

            factory<TopApplicationClassUseCase> { topApplicationClassUseCaseDefinition(get()) }

            factory<PolicyBlockedTransactionUseCase> { policyBlockedTransactionUseCaseDefinition(get()) }

            single<SecurityRepository> { securityRepositoryDefinition(get()) }

            single<SecurityDataFetchService> { securityDataFetchServiceDefinition(get()) }

            factory<TopCountryThreatUseCase> { topCountryThreatUseCaseDefinition(get()) }

            //// Application

            single <ApplicationDataFetchService> { applicationDataFetchServiceDefinition(get()) }

            factory<WhereApplicationAccessedDataUseCase> { whereApplicationAccessedDataUseCaseDefinition(get()) }

            factory<WhereApplicationAccessedTrafficDataUseCase> { whereApplicationAccessedTrafficDataUseCaseDefinition(get()) }

            factory<WhereApplicationAccessedUserDataUseCase> { whereApplicationAccessedUserDataUseCaseDefinition(get()) }

            //Security

            factory<SandboxIncidentsUseCase> { sandboxIncidentsUseCaseDefinition(get()) }

            factory<TopCountryThreatDetailUseCase> { topCountryThreatDetailUseCaseDefinition(get()) }

            //Risk

            single<RiskRepository>{ riskRepositoryDefinition(get())}

            // The fetch service is a single. Repeated prefetches go through one instance rather
            // than a new one per caller.
            single<RiskDataFetchService>{ riskDataFetchServiceDefinition(get())}

            factory<RiskScoreDataUseCase>{ riskScoreDataUseCaseDefinition(get())}

            factory<StagesOfBreachDataUseCase>{ stagesOfBreachDataUseCaseDefinition(get())}

            factory<StagesOfBreachContributingFactorDetailsUseCase>{ stagesOfBreachContributingFactorDetailsUseCaseDefinition(get())}

            // One RiskViewModel for the Koin lifetime, shared by every screen that resolves it.
            single <RiskViewModel> { riskViewModelDefinition(get()) }

            factory<AssetOverviewUseCase>{ assetOverviewUseCaseDefinition(get())}

            factory<DistributionByAuthenticationUseCase>{ distributionByAuthenticationUseCaseDefinition(get())}

            factory<AuthenticatedAssetsUseCase>{ authenticatedAssetsUseCaseDefinition(get())}

            factory<TopUserGroupSegmentDetailUseCase>{ topUserGroupSegmentDetailUseCaseDefinition(get())}

            factory<UsageInsightUsageCase>{ usageInsightUsageCaseDefinition(get())}

            factory<RiskScoreTrendUseCase>{ riskScoreTrendUseCaseDefinition(get())}

            factory<RiskEventUseCase>{ riskEventUseCaseDefinition(get())}

            factory<TopRiskyLocationsUseCase>{ topRiskyLocationsUseCaseDefinition(get())}

            factory<StagesOfBreachFactorDetailUseCase>{ stagesOfBreachFactorDetailUseCaseDefinition(get())}

            factory<FinancialRiskUseCase>{ financialRiskUseCaseDefinition(get())}

            factory<RiskAlertDataUseCase>{ riskAlertDataUseCaseDefinition(get())}

            factory<RiskFrameworkUseCase>{ riskFrameworkUseCaseDefinition(get())}

            factory<RiskyAssetDetailUseCase>{ riskyAssetDetailUseCaseDefinition(get())}

            factory<AssetRiskInventoryUseCase>{ assetRiskInventoryUseCaseDefinition(get())}

            factory<FinancialRiskFactorUseCase>{ financialRiskFactorUseCaseDefinition(get())}

            factory<SSLInspectionDataUseCase>{ sSLInspectionDataUseCaseDefinition(get())}

            factory<SSLInspectionVolumeDataUseCase>{ sSLInspectionVolumeDataUseCaseDefinition(get())}

            factory<SSLInspectionURLDataUseCase>{ sSLInspectionURLDataUseCaseDefinition(get())}

            factory<SSLInspectionLocationDataUseCase>{ sSLInspectionLocationDataUseCaseDefinition(get())}

            factory<NewsThreadsDetailsUseCase>{ newsThreadsDetailsUseCaseDefinition(get())}

            factory<RiskScoreEventContributorUseCase>{ riskScoreEventContributorUseCaseDefinition(get())}

            single <NewsDataFetchService> { newsDataFetchServiceDefinition(get()) }

            // Unlike the other use cases, this one is a single. Every caller gets the same
            // instance, so any state it keeps carries over between calls and screens.
            single <RiskyAssetDetailTrendsUseCase> { riskyAssetDetailTrendsUseCaseDefinition(get()) }

            // Also a single. One SpecificThreatDetailUseCase instance is shared by all callers for
            // the Koin lifetime.
            single <SpecificThreatDetailUseCase> { specificThreatDetailUseCaseDefinition(get()) }

            // Back to factories. Each resolution of these news use cases builds a new instance.
            factory<OtherNewsRecordsUseCase>{ otherNewsRecordsUseCaseDefinition(get())}

            factory<ForYouNewsRecordsUseCase>{ forYouNewsRecordsUseCaseDefinition(get())}

            factory<RiskEntityUseCase>{ riskEntityUseCaseDefinition(get())}

            factory<StagesOfBreachAllContributingFactorDetailsUseCase>{ stagesOfBreachAllContributingFactorDetailsUseCaseDefinition(get())}

            factory<OrgDetailsUseCase>{ orgDetailsUseCaseDefinition(get())}

            // A single, so telemetry setup done in the definition runs at most once per Koin
            // context, on first resolution.
            single <OpenTelemetryUtil> { openTelemetryUtilDefinition(get()) }
    }
}
