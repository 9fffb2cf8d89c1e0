/*
 * Records screen tracing with OpenTelemetry in three levels: one session span, a parent span per
 * screen under it, and short child spans under the current parent. The span references live in the
 * companion object, so every instance shares the same session and parent. startParentSpan ends any
 * earlier parent and opens a session first if none exists. Child methods do nothing until a parent
 * exists. stopSessionSpan ends and clears both levels, so the next startParentSpan opens a new
 * session.
 */
package com.landeto.execinsights.module

import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.constant.SubscriptionId
import com.landeto.execinsights.data.response.SubscriptionInfoData
import com.landeto.execinsights.data.response.ZiaCompany
import com.landeto.execinsights.utils.SharedUtils

import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.StatusCode
import io.opentelemetry.context.Context

import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.Json

class PlatformOpenTelemetry  : OpenTelemetryUtil {

    companion object {
        /**
         * Shared by all instances; null means not started yet or cleared by stopSessionSpan.
         */
        private var parentSpan: Span? = null
        private var sessionSpan: Span? = null
    }

   /**
    * Every use goes through safe calls, so a null tracer turns each method into a no-op.
    */
   private val tracer = OpenTelemetryConfig.getTracer("Tracer")



    override fun addChildSpan(spanName: String, attributes: Map<String, String>) {
        // With no parent span the child stays null and every call below is skipped; otherwise the
        // span starts and ends within this call.
        val childSpan = parentSpan?.let {
            tracer?.spanBuilder(spanName)
                ?.setParent(Context.current().with(it))
                ?.startSpan()
        }
        childSpan?.setAttribute("child.startTime", getCurrentTimeForSpan())
        childSpan?.setAttribute("cxo.screen.name",spanName)
        childSpan?.setAttribute("app.version",SecuredPreferences.getString("app_version","") as String)
        childSpan?.setAttribute("cxo.screen.name",spanName)
        // Caller attributes are applied after the fixed ones, so a caller key such as
        // "cxo.screen.name" overwrites the fixed value.
        for ((key, value) in attributes) {
            childSpan?.setAttribute(key, value)
        }
        childSpan?.setStatus(StatusCode.OK,)
        childSpan?.end()

    }

    override fun addChildSpan(
        spanName: String,
        attributes: Map<String, String>,
        exception: Throwable
    ) {
        val childSpan = parentSpan?.let {
            tracer?.spanBuilder(spanName)
                ?.setParent(Context.current().with(it))
                ?.startSpan()
        }
        childSpan?.setAttribute("child.startTime", getCurrentTimeForSpan())
        childSpan?.setAttribute("cxo.screen.name",spanName)
        childSpan?.setAttribute("app.version",SecuredPreferences.getString("app_version","") as String)
        childSpan?.setAttribute("cxo.screen.name",spanName)
        // The full stack trace is stored as an attribute, and recordException below also adds it
        // as a span event.
        childSpan?.setAttribute("exception.message",exception.stackTraceToString())
        for ((key, value) in attributes) {
            childSpan?.setAttribute(key, value)
        }
        childSpan?.setStatus(StatusCode.ERROR)
        childSpan?.recordException(exception)
        childSpan?.end()
    }

    override fun startParentSpan(spanName: String) {
        // The old parent is ended before the new one replaces it.
        parentSpan?.end()
        if(sessionSpan == null){
            startSessionSpan()
        }
        // If the session is still null here, for example because the tracer is null, parentSpan
        // becomes null and later child calls are skipped.
        parentSpan =  sessionSpan?.let {
            tracer?.spanBuilder(spanName)
                ?.setParent(Context.current().with(it))
                ?.startSpan()
        }
        parentSpan?.setAttribute("parent.startTime", getCurrentTimeForSpan())
        // setAttribute returns the same span, so this reassignment keeps the new parent.
        parentSpan = parentSpan?.setAttribute("cxo.screen.name",spanName)
        parentSpan?.setAttribute("app.version",SecuredPreferences.getString("app_version","") as String)
    }

    @Synchronized
    override fun stopParentSpan() {
       // The reference is kept, so later child spans still attach to this ended parent until
       // startParentSpan or stopSessionSpan replaces it.
       parentSpan?.end()
    }

    /**
     * Unlike addChildSpan, this sets no app version, status or caller attributes.
     */
    override fun startChildSpan(spanName: String) {
        val rootSpan =
        parentSpan?.let {
            Context.current().with(it)
        }
        val  childSpan =
        rootSpan?.let {
            tracer?.spanBuilder(spanName)
                ?.setParent(rootSpan)
                ?.startSpan()
        }
        childSpan?.setAttribute("child.startTime", getCurrentTimeForSpan())
        childSpan?.setAttribute("cxo.screen.name",spanName)
        childSpan?.end()
    }

    override fun addEventToParentSpan(eventName: String) {
        parentSpan?.addEvent(eventName)
    }

    private fun getCurrentTimeForSpan(): String {
        // The time is converted to the system default zone, not UTC.
        val utcTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        return SharedUtils.convertToMMMMDDYYYYHHMMFormat(utcTime)
    }

    override fun startSessionSpan() {
        // No parent is set, so the session starts from whatever context is current.
        sessionSpan = tracer?.spanBuilder("Session " + getCurrentTimeForSpan())?.startSpan()
        try {
            sessionSpan?.setAttribute("org.zdxsku", getZDXSKUData())
            sessionSpan?.setAttribute("org.tenantID",getSelectedTenant()?.customerId ?:"")
            sessionSpan?.setAttribute("session.startTime",getCurrentTimeForSpan())
            sessionSpan?.setAttribute("app.version",SecuredPreferences.getString("app_version","") as String)
            // This makes the session the current context on the calling thread.
            sessionSpan?.makeCurrent()
        } catch (e: Throwable) {
            sessionSpan?.setStatus(StatusCode.ERROR, "Failed to start session span")
            throw e // Re-throw the exception after marking the span as failed
        }
    }

    // Picks the highest ZDX subscription tier that is enabled
    private fun getZDXSKUData(): String {
        val subscriptionsList = SubscriptionInfoData(
            isAdvance = SecuredPreferences.getBoolean("ZDX_ADVANCED", false),
            isAdvancePlus = SecuredPreferences.getBoolean("ZDX_ADV_PLUS", false),
            isZdxStd = SecuredPreferences.getBoolean("Z_ZDX_STD", false),
            isZdxM365 = SecuredPreferences.getBoolean("Z_ZDX_M365", false),
            isZpaEnabled = SecuredPreferences.getBoolean("Z_ZPA_Enable", false),
            isZSecWebSandbox = SecuredPreferences.getBoolean("ZSEC_WEB_ABA", false)
        )
        // Checks go from highest tier to lowest. For example, if both advanced flags are true, the
        // result is the ZDX_ADV_PLUS name. Only the four ZDX flags decide the result.
        if (subscriptionsList.isAdvancePlus){
            return SubscriptionId.ZDX_ADV_PLUS.subscriptionName
        }else if (subscriptionsList.isAdvance){
            return SubscriptionId.ZDX_ADVANCED.subscriptionName
        }else if (subscriptionsList.isZdxStd){
            return SubscriptionId.Z_ZDX_STD.subscriptionName
        }else if (subscriptionsList.isZdxM365){
            return SubscriptionId.Z_ZDX_M365.subscriptionName
        }
        return ""
    }

    private fun getSelectedTenant(): ZiaCompany? {
        val tenantData = SecuredPreferences.getString("selected_tenant_data", "") as String
        // Empty or malformed JSON makes decoding throw, which yields null, and the session's
        // tenant ID attribute then becomes an empty string.
        val tenantInfoResult:ZiaCompany? = try {
            Json.decodeFromString(ZiaCompany.serializer(), tenantData)
        } catch (e: Exception) {
            null
        }
        return tenantInfoResult
    }

    override fun stopSessionSpan() {
        // The parent is ended before the session that contains it.
        parentSpan?.end()
        parentSpan = null
        sessionSpan?.end()
        sessionSpan = null
    }
}
