/*
 * Gives shared view models one place to log screen views and events to the analytics manager,
 * drive OpenTelemetry spans and unpack Response results into callbacks. The span methods pass
 * straight through, so any order they need (start before stop) is kept by OpenTelemetryUtil.
 * Errors holding a OneIdExpiryError go to the global TokenCallbackHandler, not to the caller's
 * onError.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.base.TokenCallbackHandler
import com.landeto.execinsights.base.TokenHandler
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.error.OneIdExpiryError
import com.landeto.execinsights.error.RootError
import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.module.OpenTelemetryUtil
import dev.icerock.moko.mvvm.viewmodel.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.component.KoinComponent

/**
 * Base KMM ViewModel class
 * All module ViewModels should be inheriting from it
 */
abstract class BaseViewModel(private val analyticsManager: AnalyticsManager, private val openTelemetryUtil: OpenTelemetryUtil) : ViewModel(),
    KoinComponent {

    /**
     * SupervisorJob keeps one failing coroutine launched here from cancelling its siblings, and
     * the work runs on the IO dispatcher.
     */
    val executionScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val tokenHandler = TokenHandler()

    fun collectAnalyticsForScreenView(screenName: String) {
        analyticsManager.logScreenView(screenName)
    }

    fun collectAnalyticsEvent(eventName: String = "", selectedItem: String, filterValue: String = "") {
        // The linked map keeps insertion order, so select_item comes before filter_value. Blank
        // values are left out: selectedItem "Sales" with filterValue " " logs only
        // {select_item=Sales}.
        val eventParam: MutableMap<String, String> = linkedMapOf()
        if (selectedItem.isNotBlank()) {
            eventParam["select_item"] = selectedItem
        }
        if (filterValue.isNotBlank()) {
            eventParam["filter_value"] = filterValue
        }
        analyticsManager.logEvent(eventName, eventParam)
    }

    fun stopParentSpan(){
        openTelemetryUtil.stopParentSpan()
    }

    fun startParentSpan(spanName: String){
        openTelemetryUtil.startParentSpan(spanName)
    }

    fun addEventToParentSpan(eventName: String){
        openTelemetryUtil.addEventToParentSpan(eventName)
    }

    fun startChildSpan(spanName: String){
        openTelemetryUtil.startChildSpan(spanName)
    }

    fun <T> handleResponse(response: Response<T>, onSuccess: (T, Boolean) -> Unit, onError: (RootError) -> Unit) {
        // Response variants other than Success and Error run no callback.
        when (response) {
            is Response.Success ->
                onSuccess(response.data, response.isUpdating)
            is Response.Error ->
                if(response.error is OneIdExpiryError) {
                    // Expiry errors stop here and never reach onError.
                    TokenCallbackHandler.triggerCallback(response.error)
                } else {
                    onError(response.error)
                }
            else -> Unit
        }
    }
}
