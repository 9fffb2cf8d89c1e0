package com.landeto.execinsights.android.utils

import com.landeto.mob.oneid.data.ZSOneIdCXOService

/**
 * Results arrive through callbacks rather than return values; only getAuthQueryParameters returns
 * directly. initialize is documented as preparing for authentication and device registration, so
 * it belongs before those calls. The access token passed to registerDevice, deRegisterDevice and
 * discoverServices is taken as a plain string. Each call receives its host explicitly, and
 * discoverCloud takes only an email.
 */
interface IOneIdManager {

    /**
     * Sets up the logger used during the authentication flow.
     */
    fun setLogger()

    /**
     * Initializes the manager for further operations like authentication and device registration.
     */
    fun initialize()

    /**
     * Discovers the cloud associated with a given email address.
     * @param email The email address of the user for which cloud discovery is performed.
     * @param callback A function that receives the discovery result.
     */
    fun discoverCloud(email: String, callback: (String?, String?,String?) -> Unit)

    /**
     * Constructs the query parameters for the cloud authentication flow.
     * @param emailField The autofilled email address.
     * @param client The client application's identifier.
     * @param scope The requested scope.
     * @param redirectURI The redirect URI used in the authentication request.
     * @return The query parameters.
     */
    fun getAuthQueryParameters(emailField: String, client: String, scope: String, redirectURI: String): String

    /**
     * Fetches user access token for the authorized user.
     * @param url The auth URL to load.
     * @param client The client application's identifier.
     * @param redirectURI The redirect URI used in the authentication request.
     * @param tokenEndPoint The token endpoint.
     * @param callback A function that receives the result.
     */
    fun fetchUserAccessToken(url: String, client: String, redirectURI: String, tokenEndPoint: String, callback: (String?,String?,String?) -> Unit)

    /**
     * Exchanges the access token.
     * @param tokenEndPoint The token endpoint.
     * @param hostName The host to which the request will be sent.
     * @param clientId The client application's identifier.
     * @param appId The application identifier.
     * @param scope The requested scope.
     * @param privateKey The private key for this authentication session.
     * @param callback A function that receives the result.
     */
    fun exchangeAccessToken(tokenEndPoint: String, hostName: String, clientId: String, appId: String, scope: String, privateKey: String, callback: (String?, String?,String?) -> Unit)

    /**
     * Registers the device to the landeto cloud.
     * @param hostName The host to be used to register the device.
     * @param deviceContract A custom JSON containing the device details to be registered.
     * @param accessToken The access token.
     * @param callback A function that receives the registration result.
     */
    fun registerDevice(hostName: String, deviceContract: String, accessToken: String, callback: (String?,String?,String?) -> Unit)

    /**
     * deRegisters the device from the landeto cloud.
     * @param hostName The host to be used to deregister the device.
     * @param accessToken The access token.
     * @param appId The application identifier.
     * @param callback A function that takes deregister response.
     */
    fun deRegisterDevice(hostName: String, accessToken: String, appId: String, callback: (String?) -> Unit)

    /**
     * Discovers the services available to the user.
     * @param oneIdHost The host to be used to discover the services.
     * @param osType The operating system type.
     * @param accessToken The access token.
     * @param callback A function that takes the discovered services and an error message as input parameters.
     */
    fun discoverServices(oneIdHost: String, osType: String, accessToken: String,
                         callback: (List<ZSOneIdCXOService>?, String?) -> Unit)
    /**
     * Fetches the OpenID configuration.
     * @param hostName The host from which the configuration is fetched.
     * @param callback A function that receives the configuration result.
     */
    fun fetchOpenIdConfig(hostName: String,callback: (Boolean?,String?,String?,String?) -> Unit)
}
