/*
 * Declares the Kotlin side of a JNI binding: each external method is implemented in the native
 * library that the init block loads, so none can run before an instance exists. Strings and a
 * certificate array pass into native code. Operations that take a completion object report their
 * outcome through its callback, as a data object or a ZSResponseError. The callback classes in
 * this package then turn that outcome into listener calls and values stored in OneIdUtils.
 */
package com.landeto.mob.oneid

import com.landeto.mob.oneid.callback.IOneIdCXODiscoverServiceCompletion
import com.landeto.mob.oneid.callback.IOneIdCXORegistrationCompletion
import com.landeto.mob.oneid.callback.IOneIdDiscoveryCompletion
import com.landeto.mob.oneid.callback.IOneIdPrintLogs
import com.landeto.mob.oneid.callback.IUserAuthenticationCompletion

// Bridge to the native OneID library; results are delivered through the completion callbacks.
class OneIdServiceAdapter {
    /**
     * Runs on every construction. The JVM loads a given native library only once per class loader,
     * so later instances reuse it. If the library cannot be found, loadLibrary throws
     * UnsatisfiedLinkError and the instance is never created.
     */
    init {
        System.loadLibrary("oneidlibrary")
    }

    external fun initialize(
        caCert: Array<String>,
        userAgent: String,
        enableFips: Boolean
    )
    external fun setLogger(completion: IOneIdPrintLogs?)

    /**
     * The only method here, apart from initialize and setLogger, that takes no completion; it
     * hands its String result straight back to the caller.
     */
    external fun getAuthQueryParameters(
        loginName: String,
        clientId: String,
        scope: String,
        redirectURI: String
    ): String

    external fun fetchOpenIdConfig(
        hostName: String,
        completion: IOneIdDiscoveryCompletion?
    ): Boolean

    external fun fetchOneIDCloud(
        username: String,
        osType: String,
        extraParams: String,
        completion: IOneIdDiscoveryCompletion?
    ): Boolean
    
    external fun registerDevice(
        oneIdHost: String,
        deviceContract: String,
        accessToken: String,
        completion: IOneIdCXORegistrationCompletion?
    ): Boolean

    external fun fetchUserAccessToken(
        tokenEndpoint: String,
        authCode: String,
        state: String,
        clientId: String,
        redirectURI: String,
        completion: IUserAuthenticationCompletion?
    ): Boolean

    external fun discoverServices(
        oneIdHost: String,
        osType: String,
        accessToken: String,
        completion: IOneIdCXODiscoverServiceCompletion?
    ): Boolean

    external fun exchangeAccessToken(
        tokenEndpoint: String,
        oneIdHost: String,
        clientId: String,
        appId: String,
        scope: String,
        privateKey: String,
        completion: IUserAuthenticationCompletion?
    ): Boolean

    external fun deregisterDevice(
        oneIdHost: String,
        appId: String,
        accessToken: String,
        completion: IOneIdCXORegistrationCompletion?
    ): Boolean
}
