/*
 * Wraps a OneIdServiceAdapter so that callers can run identity steps with Kotlin lambdas instead
 * of completion objects. The steps are cloud discovery, OpenID configuration, token fetch and
 * exchange, device registration and service discovery. Each asynchronous method stores the
 * caller's lambda in a listener property on a completion class, creates a new instance of that
 * class and passes it to the adapter, which reports results through it. Only initialize gives the
 * adapter its certificate list and opens the telemetry span, and oneIdCloud keeps the Boolean from
 * the most recent discovery, configuration or token fetch.
 */
package com.landeto.execinsights.android.utils

import android.net.Uri
import com.landeto.execinsights.module.createLogger
import com.landeto.execinsights.module.createOpenTelemetryUtil
import com.landeto.mob.oneid.OneIdServiceAdapter
import com.landeto.mob.oneid.callback.IOneIdPrintLogs
import com.landeto.mob.oneid.callback.OneIdCXODiscoverServiceCompletion
import com.landeto.mob.oneid.callback.OneIdCXORegistrationCompletion
import com.landeto.mob.oneid.callback.OneIdDiscoveryCompletion
import com.landeto.mob.oneid.callback.UserAuthenticationCompletion
import com.landeto.mob.oneid.data.ZSOneIdCXOService

/**
 * Each manager creates one adapter, and every method calls that same adapter.
 */
class OneIdManager : IOneIdManager {

    /**
     * Starts false and is overwritten by whichever of fetchOneIDCloud, fetchOpenIdConfig or
     * fetchUserAccessToken returned last; the other calls leave it unchanged.
     */
    private var oneIdCloud = false
    private val oneIDService = OneIdServiceAdapter()

    override fun initialize() {
        // Opens a parent span named for this manager before the adapter is set up.
        createOpenTelemetryUtil().startParentSpan("One Id Manager")
        // A single PEM-encoded certificate kept inline as one string, with \n separating its lines
        // as the PEM format expects.
        val sslCertificate = "-----BEGIN CERTIFICATE-----\nMIIFazCCA1OgAwIBAgIRAIIQz7DSQONZRGPgu2OCiwAwDQYJKoZIhvcNAQELBQAw\nTzELMAkGA1UEBhMCVVMxKTAnBgNVBAoTIEludGVybmV0IFNlY3VyaXR5IFJlc2Vh\ncmNoIEdyb3VwMRUwEwYDVQQDEwxJU1JHIFJvb3QgWDEwHhcNMTUwNjA0MTEwNDM4\nWhcNMzUwNjA0MTEwNDM4WjBPMQswCQYDVQQGEwJVUzEpMCcGA1UEChMgSW50ZXJu\nZXQgU2VjdXJpdHkgUmVzZWFyY2ggR3JvdXAxFTATBgNVBAMTDElTUkcgUm9vdCBY\nMTCCAiIwDQYJKoZIhvcNAQEBBQADggIPADCCAgoCggIBAK3oJHP0FDfzm54rVygc\nh77ct984kIxuPOZXoHj3dcKi/vVqbvYATyjb3miGbESTtrFj/RQSa78f0uoxmyF+\n0TM8ukj13Xnfs7j/EvEhmkvBioZxaUpmZmyPfjxwv60pIgbz5MDmgK7iS4+3mX6U\nA5/TR5d8mUgjU+g4rk8Kb4Mu0UlXjIB0ttov0DiNewNwIRt18jA8+o+u3dpjq+sW\nT8KOEUt+zwvo/7V3LvSye0rgTBIlDHCNAymg4VMk7BPZ7hm/ELNKjD+Jo2FR3qyH\nB5T0Y3HsLuJvW5iB4YlcNHlsdu87kGJ55tukmi8mxdAQ4Q7e2RCOFvu396j3x+UC\nB5iPNgiV5+I3lg02dZ77DnKxHZu8A/lJBdiB3QW0KtZB6awBdpUKD9jf1b0SHzUv\nKBds0pjBqAlkd25HN7rOrFleaJ1/ctaJxQZBKT5ZPt0m9STJEadao0xAH0ahmbWn\nOlFuhjuefXKnEgV4We0+UXgVCwOPjdAvBbI+e0ocS3MFEvzG6uBQE3xDk3SzynTn\njh8BCNAw1FtxNrQHusEwMFxIt4I7mKZ9YIqioymCzLq9gwQbooMDQaHWBfEbwrbw\nqHyGO0aoSCqI3Haadr8faqU9GY/rOPNk3sgrDQoo//fb4hVC1CLQJ13hef4Y53CI\nrU7m2Ys6xt0nUW7/vGT1M0NPAgMBAAGjQjBAMA4GA1UdDwEB/wQEAwIBBjAPBgNV\nHRMBAf8EBTADAQH/MB0GA1UdDgQWBBR5tFnme7bl5AFzgAiIyBpY9umbbjANBgkq\nhkiG9w0BAQsFAAOCAgEAVR9YqbyyqFDQDLHYGmkgJykIrGF1XIpu+ILlaS/V9lZL\nubhzEFnTIZd+50xx+7LSYK05qAvqFyFWhfFQDlnrzuBZ6brJFe+GnY+EgPbk6ZGQ\n3BebYhtF8GaV0nxvwuo77x/Py9auJ/GpsMiu/X1+mvoiBOv/2X/qkSsisRcOj/KK\nNFtY2PwByVS5uCbMiogziUwthDyC3+6WVwW6LLv3xLfHTjuCvjHIInNzktHCgKQ5\nORAzI4JMPJ+GslWYHb4phowim57iaztXOoJwTdwJx4nLCgdNbOhdjsnvzqvHu7Ur\nTkXWStAmzOVyyghqpZXjFaH3pO3JLF+l+/+sKAIuvtd7u+Nxe5AW0wdeRlN8NwdC\njNPElpzVmbUq4JUagEiuTDkHzsxHpFKVK7q4+63SM1N95R1NbdWhscdCb+ZAJzVc\noyi3B43njTOQ5yOf+1CceWxG1bQVs5ZufpsMljq4Ui0/1lvh+wjChP4kqKOJ2qxq\n4RgqsahDYVvTH9w7jXbyLeiNdd8XM2w9U/t7y0Ff/9yi0GE44Za4rF2LN9d11TPA\nmRGunUHBcnWEvgJBQl9nJEiU0Zsnvgc/ubhPgXRR4Xq37Z0j4r7g1SgEEzwxA57d\nemyPxgcYxn/eR44/KJ4EBs+lVDR3veyJm+kXQ99b21/+jh5Xos1AnX5iItreGCc=\n-----END CERTIFICATE-----"
        // The adapter takes an array, so the one certificate is wrapped with arrayOf; the two
        // remaining arguments are the same on every call.
        oneIDService.initialize(arrayOf(sslCertificate), "", false)
    }

    override fun setLogger() {
        oneIDService.setLogger(object : IOneIdPrintLogs {
            override fun setLogger() {
                TODO("Not yet implemented")
            }
        })
    }

    override fun discoverCloud(email: String, callback: (String?, String?, String?) -> Unit) {
        // The listener is set on the completion class, not on the instance created next, so a
        // later discoverCloud call replaces an earlier lambda. It is assigned before the fetch so
        // that it is in place when the completion reports.
        OneIdDiscoveryCompletion.onOneIdDiscoveryCompleteListener = callback
        val discoveryComplete = OneIdDiscoveryCompletion()
        // The email goes out with the fixed arguments "3" and an empty string, and the adapter's
        // Boolean return is kept in oneIdCloud.
        oneIdCloud = oneIDService.fetchOneIDCloud(email, "3", "", discoveryComplete)
    }

    override fun fetchOpenIdConfig(hostName: String, callback: (Boolean?, String?, String?, String?) -> Unit) {
        // Uses the same completion class as discoverCloud but a separate listener property, so the
        // two flows keep separate callbacks.
        OneIdDiscoveryCompletion.onFetchOpenIDConfigCompleteListener = callback
        val discoveryComplete = OneIdDiscoveryCompletion()
        oneIdCloud = oneIDService.fetchOpenIdConfig(hostName, discoveryComplete)
    }

    override fun getAuthQueryParameters(emailField: String, client: String, scope: String, redirectURI: String): String {
        // Synchronous call that returns the adapter's query string as is, with no callback and no
        // state change.
        return oneIDService.getAuthQueryParameters(emailField, client, scope, redirectURI)
    }

    override fun fetchUserAccessToken(
        url: String,
        client: String,
        redirectURI: String,
        tokenEndPoint: String,
        callback: (String?, String?, String?) -> Unit
    ) {
        // Registered before the try block, so the same lambda is in place whether the adapter's
        // completion answers or the catch calls it directly.
        UserAuthenticationCompletion.onUserAccessTokenCompleteListener = callback
        val userAuthenticationComplete = UserAuthenticationCompletion()

        try {
            // The redirect URL carries the authorization code and state as query parameters
            val uri = Uri.parse(url)
            // getQueryParameter returns null for a missing key, and that null becomes an empty
            // string; a URL whose query holds only code=abc gives code "abc" and state "".
            val authorizationCode = uri.getQueryParameter("code") ?: ""
            val state = uri.getQueryParameter("state") ?: ""

            oneIdCloud = oneIDService.fetchUserAccessToken(
                tokenEndPoint,
                authorizationCode,
                state,
                client,
                redirectURI,
                userAuthenticationComplete
            )
        } catch (ex: Exception) {
            // A failure while parsing the URL or making the call is logged. The callback is then
            // invoked with an unknown-error (-9) result, and oneIdCloud keeps its previous value.
            createLogger().error("####fetchUserAccessToken", ex)
            // The exception message follows the "-9 " prefix, so a null message produces "-9
            // null".
            callback(null, null, "-9 ${ex.message}")
        }
    }

    override fun registerDevice(
        hostName: String,
        deviceContract: String,
        accessToken: String,
        callback: (String?, String?, String?) -> Unit
    ) {
        // Registration and deregistration share OneIdCXORegistrationCompletion but set different
        // listener properties: three strings here, one string for deregistration.
        OneIdCXORegistrationCompletion.onOneIdCXORegistrationCompleteListener = callback
        val registrationComplete = OneIdCXORegistrationCompletion()
        oneIDService.registerDevice(hostName, deviceContract, accessToken, registrationComplete)
    }

    override fun deRegisterDevice(hostName: String, accessToken: String, appId: String, callback: (String?) -> Unit) {
        OneIdCXORegistrationCompletion.onOneIdCXODeRegistrationCompleteListener = callback
        val registrationComplete = OneIdCXORegistrationCompletion()
        // appId goes before accessToken in this call, the reverse of this method's parameter
        // order.
        oneIDService.deregisterDevice(hostName, appId, accessToken, registrationComplete)
    }

    override fun exchangeAccessToken(
        tokenEndPoint: String,
        hostName: String,
        clientId: String,
        appId: String,
        scope: String,
        privateKey: String,
        callback: (String?, String?, String?) -> Unit
    ) {
        // Uses the same completion class as fetchUserAccessToken through its own listener, and
        // privateKey is passed to the adapter unchanged without being stored.
        UserAuthenticationCompletion.onExchangeAccessTokenCompleteListener = callback
        val userAuthenticationComplete = UserAuthenticationCompletion()
        oneIDService.exchangeAccessToken(tokenEndPoint, hostName, clientId, appId, scope, privateKey, userAuthenticationComplete)
    }

    override fun discoverServices(
        oneIdHost: String,
        osType: String,
        accessToken: String,
        callback: (List<ZSOneIdCXOService>?, String?) -> Unit
    ) {
        // The lambda receives a nullable list of ZSOneIdCXOService and a nullable string; this
        // call leaves oneIdCloud unchanged.
        OneIdCXODiscoverServiceCompletion.onOneIdCXOServicesCompleteListener = callback
        val discoverServiceComplete = OneIdCXODiscoverServiceCompletion()
        oneIDService.discoverServices(oneIdHost, osType, accessToken, discoverServiceComplete)
    }
}
