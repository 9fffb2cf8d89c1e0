/*
 * Handles two results: the cloud lookup and the OpenID configuration fetch. Each success writes
 * its fields into OneIdUtils and then calls its static listener. Each error calls that same
 * listener with nulls and a text of code, description and service name.
 */
package com.landeto.mob.oneid.callback

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.landeto.mob.oneid.data.ZSOneIdDiscovery
import com.landeto.mob.oneid.data.ZSOneIdOpenIdConfiguration
import com.landeto.mob.oneid.data.ZSResponseError
import com.landeto.mob.oneid.utils.OneIdUtils

class OneIdDiscoveryCompletion : IOneIdDiscoveryCompletion {
    companion object {
        /**
         * Arguments are service, clouds and error text. The configuration listener's Boolean is
         * true on success and null on error, never false here.
         */
        lateinit var onOneIdDiscoveryCompleteListener :(String?, String?, String?)->Unit;
        lateinit var onFetchOpenIDConfigCompleteListener: (Boolean?, String?, String?, String?) -> Unit
    }

    override fun onOneIdDiscoveryComplete(
        oneDiscovery: ZSOneIdDiscovery?,
        error: ZSResponseError?
    ) {
        if(oneDiscovery != null) {
            LogInstrumentation.d("\"SUCCESS @@ANDROID onOneIdDiscoveryComplete\"",oneDiscovery.service + " " + oneDiscovery.clouds)
            // The clouds value is stored as hostname unchanged. OneIdUser is true only on an
            // exact, case-sensitive match, so a service of "one_identity" gives false.
            OneIdUtils.hostname = oneDiscovery.clouds
            OneIdUtils.OneIdUser = (oneDiscovery.service == "ONE_IDENTITY")
            onOneIdDiscoveryCompleteListener(oneDiscovery.service, oneDiscovery.clouds, null)
    }
        // Independent of the success check, so a non-null discovery together with a non-null error
        // calls the listener twice.
        if(error != null) {
            LogInstrumentation.d("ERROR @@ANDROID onOneIdDiscoveryComplete","${error.errorCode} ${error.description} ${error.serviceName}")
            onOneIdDiscoveryCompleteListener(null, null, "${error.errorCode} ${error.description} ${error.serviceName}")
        }

    }

    /**
     * Copies the four endpoint fields into OneIdUtils before the listener runs. The log prints
     * NULL when authorizationEndpoint is null, while OneIdUtils and the listener receive the null
     * itself.
     */
    override fun onFetchOpenIDConfigComplete(
        openIdConfig: ZSOneIdOpenIdConfiguration?,
        error: ZSResponseError?
    ) {
        if(openIdConfig != null) {
            LogInstrumentation.d("SUCCESS @@ANDROID onFetchOpenIDConfigComplete",openIdConfig.authorizationEndpoint ?: "NULL")
            OneIdUtils.authEndpoint = openIdConfig.authorizationEndpoint
            OneIdUtils.tokenEndPoint = openIdConfig.tokenEndpoint
            OneIdUtils.jwksUri = openIdConfig.jwksUri
            OneIdUtils.issuer = openIdConfig.issuer
            onFetchOpenIDConfigCompleteListener(true,openIdConfig.authorizationEndpoint, openIdConfig.tokenEndpoint, null)
        }
        if(error != null) {
            LogInstrumentation.d("ERROR @@ANDROID onFetchOpenIDConfigComplete","${error.errorCode} ${error.description}  ${error.serviceName}");
            onFetchOpenIDConfigCompleteListener(null, null, null, "${error.errorCode} ${error.description}  ${error.serviceName}")
        }
    }
}
