/*
 * Turns registration and deregistration results into calls on two static listeners. On a
 * successful registration it first stores the app id and private key in OneIdUtils, so a listener
 * can read them from there.
 */
package com.landeto.mob.oneid.callback

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.landeto.mob.oneid.data.ZSOneIdCXODeviceRegistration
import com.landeto.mob.oneid.data.ZSResponseError
import com.landeto.mob.oneid.utils.OneIdUtils

class OneIdCXORegistrationCompletion : IOneIdCXORegistrationCompletion {

    companion object {
        /**
         * Arguments are app id, private key and error text. Success fills the first two and passes
         * null for the third; failure does the reverse.
         */
        lateinit var onOneIdCXORegistrationCompleteListener :(String?, String?, String?)->Unit;
        /**
         * Receives null on success or the formatted error text on failure. Both lambdas must be
         * assigned before the native side calls back.
         */
        lateinit var onOneIdCXODeRegistrationCompleteListener : (String?) -> Unit
    }

    override fun onOneIdCXORegistrationCompletion(
        deviceRegistration: ZSOneIdCXODeviceRegistration?,
        privateKey: String,
        error: ZSResponseError?
    ) {
        if(deviceRegistration != null) {
            LogInstrumentation.v("SUCCESS @@ANDROID onOneIdCXORegistrationCompletion","${deviceRegistration.m_oneIdAppId}")
            OneIdUtils.APP_ID = deviceRegistration.m_oneIdAppId
            OneIdUtils.PRIVATE_KEY = privateKey
            onOneIdCXORegistrationCompleteListener(deviceRegistration.m_oneIdAppId, privateKey, null)
        }
        // Not an else branch, so a non-null registration together with a non-null error calls the
        // listener twice.
        if(error != null) {
           LogInstrumentation.d("ERROR @@ANDROID onOneIdCXORegistrationCompletion","${error.errorCode} ${error.description}  ${error.serviceName}");
            onOneIdCXORegistrationCompleteListener(null, null, "${error.errorCode} ${error.description}  ${error.serviceName}")
        }
    }

    /**
     * A null error is taken as success: the listener receives null, otherwise the formatted error
     * text.
     */
    override fun onOneIdCXODeRegistrationCompletion(error: ZSResponseError?) {
        if(error != null) {
            LogInstrumentation.d("ERROR @@ANDROID onOneIdCXODeRegistrationCompletion","${error.errorCode} ${error.description}  ${error.serviceName}");
            onOneIdCXODeRegistrationCompleteListener("${error.errorCode} ${error.description}  ${error.serviceName}")
        }  else {
            LogInstrumentation.d("ERROR @@ANDROID onOneIdCXODeRegistrationCompletion","SUCCESS: return null");
            onOneIdCXODeRegistrationCompleteListener(null)
        }
    }
}
