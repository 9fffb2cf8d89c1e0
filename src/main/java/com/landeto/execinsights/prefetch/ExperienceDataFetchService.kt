/*
 * Builds the data requests for the digital experience page and its drill-down, and hands each one
 * to a use case resolved from Koin. Every fetch method assembles one or two request objects from a
 * page id, view id, widget id, field list and filter, then returns the use case's flow without
 * collecting it. The two sync methods each launch one coroutine on a shared IO scope. That
 * coroutine collects a fixed set of those flows one after another and discards what they emit, so
 * any lasting effect has to come from inside the use cases. Callers that need the values call a
 * fetch method directly and collect its flow themselves.
 */
package com.landeto.execinsights.prefetch

import com.landeto.execinsights.constant.Fields
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.constant.PageIds
import com.landeto.execinsights.constant.ViewIds
import com.landeto.execinsights.constant.WidgetIds
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.Filter
import com.landeto.execinsights.data.request.RequestObjectProvider
import com.landeto.execinsights.data.response.AppExperienceDetail
import com.landeto.execinsights.data.response.DigitalExpScoreEntries
import com.landeto.execinsights.data.response.EndpointSSEntriesModel
import com.landeto.execinsights.data.response.NetworkLatencyEntries
import com.landeto.execinsights.data.response.NotificationEndPointDetailModel
import com.landeto.execinsights.data.response.UsersEndPointServiceDetailModel
import com.landeto.execinsights.data.response.ZDXScoreEntries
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
import com.landeto.execinsights.model.TrafficUsageTrendData
import com.landeto.execinsights.model.experience.ApplicationExperienceImpactModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implements KoinComponent so the inject delegates below can resolve use cases from the global
 * Koin context; Koin must be started before any fetch method reads its use case. Apart from the
 * scope, the class holds no state.
 */
class ExperienceDataFetchService : KoinComponent {
    /**
     * Shared by both sync methods. SupervisorJob means a failure in one launched sequence does not
     * cancel the scope or a sequence started by the other sync method, and Dispatchers.IO keeps
     * the collection work off the caller's thread.
     */
    private val executionScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Triggers all data fetches for the experience landing page to the respective use cases.
     */
    fun syncExperiencePageData() {
        // launch returns at once, so the caller never waits for the data. Calling this again while
        // an earlier run is still going starts a second, independent sequence alongside it.
        executionScope.launch {
            // collect() suspends until the flow completes, so each fetch starts only after the
            // previous one has finished, and a flow that never completes holds back every later
            // line. An exception escaping any collect ends this coroutine and skips the fetches
            // after it, while the SupervisorJob keeps the scope usable for later calls.
            fetchDigitalExperienceScoreData().collect()
            fetchAppExperienceData().collect()
            fetchUserExpImpactData().collect()
            fetchNetworkLatencyData().collect()
            fetchEndPointSelfServiceData().collect()
            fetchZDXScoreData().collect()
        }
    }

    /**
     * Triggers all data fetches for the experience  page drill down to the respective use cases.
     */
    fun syncExperiencePageDrillDownData() {
        // Runs the five drill-down fetches under the same rules as the landing sync: in this
        // order, one at a time, with emitted values dropped. It shares the scope with
        // syncExperiencePageData, so both sequences can be in flight together.
        executionScope.launch {
            fetchDigitalExperienceScoreDetailsData().collect()
            fetchApplicationExperienceDetailData().collect()
            fetchUserExpImpactAppData().collect()
            fetchNotificationEndPointServicesData().collect()
            fetchUserEndPointServicesData().collect()
        }
    }

    /**
     * Fetch DigitalExperienceScoreData
     */
    fun fetchDigitalExperienceScoreData(): Flow<Response<DigitalExpScoreEntries>> {
        // Shares its widget id and SCORE field with the drill-down request below, but uses the
        // APP_EXP view and a duration filter. The Filter is passed positionally after named
        // arguments, which compiles only while it stays in the fifth parameter position.
        val digitalExperienceScoreRequest = RequestObjectProvider.createRequestObject(
            pageId = PageIds.DIGITAL_EXPERIENCE,
            viewId = ViewIds.APP_EXP,
            widgetId = WidgetIds.DIGITAL_EXPERIENCE_SCORE_DETAILED,
            fields = listOf(Fields.SCORE),
            Filter(duration = "LAST_14_DAYS")
        )
        // A local by-inject delegate: Koin resolves the use case lazily on the first read in the
        // next line, and does so again on every call of this method. Whether each call gets the
        // same instance depends on how the use case is declared in the Koin module.
        val digitalExpScoreUseCase by inject<DigitalExperienceScoreUseCase>()
        // The single request is wrapped in a list because each use case here takes a list of
        // requests. The returned flow is not collected, so nothing here drives it.
        return digitalExpScoreUseCase.invoke(listOf((digitalExperienceScoreRequest)))
    }

    /**
     * Fetch DigitalExperienceScoreDetailsData (Drill Down)
     */
    fun fetchDigitalExperienceScoreDetailsData(): Flow<Response<TrafficUsageTrendData>> {
        // Unlike every other request here, this one sets durationId instead of duration. Its
        // value comes from FilterOption rather than the "LAST_14_DAYS" literal, so the string sent
        // depends on that enum's toString.
        val digitalExperienceScoreDetailRequest = RequestObjectProvider.createRequestObject(
            pageId = PageIds.DIGITAL_EXPERIENCE,
            viewId = ViewIds.DE_SCORE_HOUR,
            widgetId = WidgetIds.DIGITAL_EXPERIENCE_SCORE_DETAILED,
            fields = listOf(Fields.SCORE),
            Filter(durationId = FilterOption.LAST_14_DAYS.toString())
        )
        val digitalExpScoreDetailUseCase by inject<DigitalExperienceScoreDetailUseCase>()

        // Returned uncollected; only syncExperiencePageDrillDownData or an outside caller drives
        // this flow.
        return digitalExpScoreDetailUseCase.invoke(listOf((digitalExperienceScoreDetailRequest)))
    }

    /**
     * Fetch AppExperienceData
     */
    fun fetchAppExperienceData(): Flow<Response<Any>> {
        // Reuses the APP_EXP view from the score request, but targets the app widget and asks for
        // the three rating-count fields.
        val userExperienceScoreRequest = RequestObjectProvider.createRequestObject(
            pageId = PageIds.DIGITAL_EXPERIENCE,
            viewId = ViewIds.APP_EXP,
            widgetId = WidgetIds.DIGITAL_EXPERIENCE_APP,
            fields = listOf(
                Fields.POOR_COUNT, Fields.OKAY_COUNT, Fields.GOOD_COUNT
            ),
            Filter(duration = "LAST_14_DAYS")
        )
        val appExperienceUseCase by inject<AppExperienceUseCase>()
        // The element type is Any here, so a caller collecting this flow directly has to know the
        // shape of what the use case emits.
        return appExperienceUseCase.invoke(listOf((userExperienceScoreRequest)))
    }

    /**
     * Fetch User Experience Impact Data (Multiple Requests)
     */
    fun fetchUserExpImpactData(): Flow<Response<Any>> {
        // First of two requests for the same widget. It uses the INCIDENT_OVERVIEW view with a
        // users-impacted and an incident-count field each for app, device and network.
        val userExperienceImpactRequest1 = RequestObjectProvider.createRequestObject(
            pageId = PageIds.DIGITAL_EXPERIENCE,
            viewId = ViewIds.INCIDENT_OVERVIEW,
            widgetId = WidgetIds.DIGITAL_EXPERIENCE_INCIDENTS_OVERVIEW,
            fields = listOf(
                Fields.APP_USERS_IMPACTED, Fields.APP_INCIDENT_COUNT,
                Fields.DEVICE_USERS_IMPACTED, Fields.DEVICE_INCIDENT_COUNT,
                Fields.NETWORK_USERS_IMPACTED, Fields.NETWORK_INCIDENT_COUNT,
            ),
            Filter(duration = "LAST_14_DAYS")
        )
        // Second request for that widget, using the INCIDENTS view broken down by incident
        // subtype. Only this filter carries incidentTypeId, and its value is passed through as it
        // stands.
        val userExperienceImpactRequest2 = RequestObjectProvider.createRequestObject(
            pageId = PageIds.DIGITAL_EXPERIENCE,
            viewId = ViewIds.INCIDENTS,
            widgetId = WidgetIds.DIGITAL_EXPERIENCE_INCIDENTS_OVERVIEW,
            fields = listOf(
                Fields.INCIDENT_SUBTYPE,
                Fields.INCIDENT_COUNT,
                Fields.IMPACTED_USERS
            ),
            Filter(
                duration = "LAST_14_DAYS",
                incidentTypeId = 2
            )
        )
        val userExperienceImpactUseCase by inject<UserExperienceImpactUseCase>()
        // Both requests go to the use case in one list, overview first. The single flow returned
        // covers the pair, so how their answers are combined is up to the use case.
        return userExperienceImpactUseCase.invoke(
            listOf(
                userExperienceImpactRequest1,
                userExperienceImpactRequest2
            )
        )
    }

    /**
     * Fetch User Experience Impact App Data (drill down)
     */
    fun fetchUserExpImpactAppData(): Flow<Response<List<ApplicationExperienceImpactModel>>> {
        // Drill-down counterpart to the impact requests: a per-application view that adds app
        // name, region, incident time and duration to the count and impacted-users fields.
        val userExperienceImpactAppRequest = RequestObjectProvider.createRequestObject(
            pageId = PageIds.DIGITAL_EXPERIENCE,
            viewId = ViewIds.APPLICATION_INCIDENTS,
            widgetId = WidgetIds.DIGITAL_EXPERIENCE_INCIDENTS_APP,
            fields = listOf(
                Fields.APP_NAME,Fields.INCIDENT_COUNT,Fields.IMPACTED_USERS,
                Fields.REGION,Fields.INCIDENT_TIME,Fields.INCIDENT_DURATION
            ),
            Filter(duration = "LAST_14_DAYS")
        )
        val appIncidentUseCase by inject<ExperienceAppIncidentDetailUseCase>()

        return appIncidentUseCase.invoke(listOf((userExperienceImpactAppRequest)))
    }

    /**
     * Fetch NetworkLatencyData
     */
    fun fetchNetworkLatencyData(): Flow<Response<List<NetworkLatencyEntries>>> {
        // Asks for country and LAT/LONG alongside latency; fetchZDXScoreData requests the same
        // three location fields next to its score.
        val networkLatencyRequest = RequestObjectProvider.createRequestObject(
            pageId = PageIds.DIGITAL_EXPERIENCE,
            viewId = ViewIds.REGION,
            widgetId = WidgetIds.DIGITAL_EXPERIENCE_LATENCY,
            fields = listOf(Fields.COUNTRY,Fields.LATENCY, Fields.LAT, Fields.LONG),
            Filter(duration = "LAST_14_DAYS")
        )
        val networkLatencyUseCase by inject<NetworkLatencyUseCase>()
        return networkLatencyUseCase.invoke(listOf((networkLatencyRequest)))
    }


    /**
     * Fetch End Point Self Service Data
     */
    fun fetchEndPointSelfServiceData(): Flow<Response<List<EndpointSSEntriesModel>>> {
        // Shares the NOTIFICATIONS view with fetchNotificationEndPointServicesData, but targets
        // the overview widget and adds the USERS_NOTIFIED field.
        val endPointSelfServiceRequest = RequestObjectProvider.createRequestObject(
            pageId = PageIds.DIGITAL_EXPERIENCE,
            viewId = ViewIds.NOTIFICATIONS,
            widgetId = WidgetIds.DIGITAL_EXPERIENCE_END_POINT_OVERVIEW,
            fields = listOf(Fields.NOTIFICATION_TYPE, Fields.NOTIFICATION_COUNT,Fields.USERS_NOTIFIED),
            Filter(duration = "LAST_14_DAYS")
        )
        val endPointSelfServiceUseCase by inject<EndPointSelfServiceUseCase>()
        return endPointSelfServiceUseCase.invoke(listOf((endPointSelfServiceRequest)))
    }

    /**
     * Fetch Application Experience Detail Data (drill down)
     */
    fun fetchApplicationExperienceDetailData(): Flow<Response<List<AppExperienceDetail>>> {
        // Targets the app-experience overview widget through its own APP_EXP_DETAIL view, pairing
        // each app name with its score and impacted users.
        val applicationExperienceDetailRequest = RequestObjectProvider.createRequestObject(
            pageId = PageIds.DIGITAL_EXPERIENCE,
            viewId = ViewIds.APP_EXP_DETAIL,
            widgetId = WidgetIds.DIGITAL_EXPERIENCE_APP_EXPERIENCE_OVERVIEW,
            fields = listOf(Fields.APP_NAME,Fields.SCORE, Fields.IMPACTED_USERS),
            Filter(duration = "LAST_14_DAYS")
        )
        val appExperienceDetailUseCase by inject<ApplicationExpDetailsUseCase>()

        return appExperienceDetailUseCase.invoke(listOf((applicationExperienceDetailRequest)))
    }

    /**
     * Fetch Notification End Point Services Data (drill down)
     */
    fun fetchNotificationEndPointServicesData(): Flow<Response<List<NotificationEndPointDetailModel>>> {
        // Same view as the self-service request, but uses the notifications widget and asks only
        // for type and count, without USERS_NOTIFIED.
        val notificationEndPointServicesRequest = RequestObjectProvider.createRequestObject(
            pageId = PageIds.DIGITAL_EXPERIENCE,
            viewId = ViewIds.NOTIFICATIONS,
            widgetId = WidgetIds.DIGITAL_EXPERIENCE_END_POINT_NOTIFICATIONS,
            fields = listOf(Fields.NOTIFICATION_TYPE, Fields.NOTIFICATION_COUNT),
            Filter(duration = "LAST_14_DAYS")
        )
        val notificationEndPointServiceUseCase by inject<NotificationEndPointServiceUseCase>()
        return notificationEndPointServiceUseCase.invoke(listOf((notificationEndPointServicesRequest)))
    }

    /**
     * Fetch User End Point Services Data (drill down)
     */
    fun fetchUserEndPointServicesData(): Flow<Response<List<UsersEndPointServiceDetailModel>>> {
        // Uses the USERS_NOT view for the users widget. This is the only request in the class that
        // asks for the SSIT fields, together with user and device names.
        val userEndPointServicesRequest = RequestObjectProvider.createRequestObject(
            pageId = PageIds.DIGITAL_EXPERIENCE,
            viewId = ViewIds.USERS_NOT,
            widgetId = WidgetIds.DIGITAL_EXPERIENCE_END_POINT_USERS,
            fields = listOf(Fields.SSIT_FEEDBACK, Fields.USER_ID_NAME, Fields.SSIT_NAME,Fields.SSIT_STIME, Fields.DEVICE_ID_NAME),
            Filter(duration = "LAST_14_DAYS")
        )
        val userEndPointServiceUseCase by inject<UserEndPointServiceUseCase>()
        return userEndPointServiceUseCase.invoke(listOf((userEndPointServicesRequest)))
    }

    /**
     * Fetch ZDX Score Data
     */
    fun fetchZDXScoreData(): Flow<Response<List<ZDXScoreEntries>>> {
        // regionCode is set only on this request's filter, and its value is passed through
        // unchanged.
        val zdxScoreRequest = RequestObjectProvider.createRequestObject(
            pageId = PageIds.DIGITAL_EXPERIENCE,
            viewId = ViewIds.ZDX_SCORE_AGGREGATE,
            widgetId = WidgetIds.DIGITAL_EXPERIENCE_ZDX_SCORE,
            fields = listOf(Fields.ZDX_SCORE,Fields.COUNTRY, Fields.LAT, Fields.LONG),
            Filter(duration = "LAST_14_DAYS", regionCode = 1)
        )
        val zdxScoreUseCase by inject<ZDXScoreUseCase>()
        // As the last fetch in the landing-page sync, this flow is collected only after the
        // self-service flow before it has completed.
        return zdxScoreUseCase.invoke(listOf((zdxScoreRequest)))
    }
}
