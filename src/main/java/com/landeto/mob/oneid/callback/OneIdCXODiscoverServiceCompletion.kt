/*
 * Forwards a service-discovery result to one static listener, as either the service list or an
 * error text made of code, description and service name.
 */
package com.landeto.mob.oneid.callback

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.landeto.mob.oneid.data.ZSOneIdCXODiscoverService
import com.landeto.mob.oneid.data.ZSOneIdCXOService
import com.landeto.mob.oneid.data.ZSResponseError

class OneIdCXODiscoverServiceCompletion : IOneIdCXODiscoverServiceCompletion {
    companion object {
        /**
         * Shared by every instance. It must be assigned before a callback arrives, or reading it
         * throws UninitializedPropertyAccessException.
         */
        lateinit var onOneIdCXOServicesCompleteListener :(List<ZSOneIdCXOService>?, String?)->Unit;
    }

    override fun onOneIdCXODiscoverServiceComplete(
        discoverService: ZSOneIdCXODiscoverService?,
        error: ZSResponseError?
    ) {
        // The two checks are independent: both arguments non-null calls the listener twice, both
        // null calls it not at all.
        if(discoverService != null) {
            LogInstrumentation.v("SUCCESS @@ANDROID onOneIdCXODiscoverServiceComplete",discoverService.m_onlistZSOneIdCXOSerivceeIdAppId.toString())
            onOneIdCXOServicesCompleteListener(discoverService.m_onlistZSOneIdCXOSerivceeIdAppId,null)
        }
        if(error != null) {
            LogInstrumentation.d("ERROR @@ANDROID onOneIdCXODiscoverServiceComplete","${error.errorCode} ${error.description}  ${error.serviceName}")
            onOneIdCXOServicesCompleteListener(null,"${error.errorCode} ${error.description}  ${error.serviceName}")
        }
    }
}
