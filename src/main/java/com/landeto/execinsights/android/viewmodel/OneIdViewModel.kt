/*
 * Runs a sign-in flow against an identity service for the view layer. Each public action starts
 * work on its own IO coroutine scope, calls IOneIdManager with a callback, and publishes the
 * result or a mapped error into its own StateFlow as a UIState. The steps pass values to one
 * another through SecuredPreferences: checkIfOneIDEnabled stores the host name, registerOneIdUser
 * reads it and stores the token endpoint that fetchUserAccessToken reads, and registerDevice reads
 * the host name again. navigateAway resets every flow except the expiry flow, which onResult fills
 * from TokenCallbackHandler.
 */
package com.landeto.execinsights.android.viewmodel

import androidx.lifecycle.ViewModel
import com.landeto.execinsights.android.utils.IOneIdManager
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.base.OneIdCallback
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.base.TokenCallbackHandler
import com.landeto.execinsights.data.response.ZiaCompany
import com.landeto.execinsights.error.OneIdExpiryError
import com.landeto.execinsights.error.RootError
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.module.createLogger
import com.landeto.execinsights.viewmodel.UIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class OneIdViewModel(private val oneIdManager: IOneIdManager, private val openTelemetryUtil: OpenTelemetryUtil): ViewModel(), KoinComponent, OneIdCallback {

    /**
     * SupervisorJob keeps one failed launch from cancelling the other launches on this scope.
     * Callbacks write StateFlow values from whatever thread the manager calls back on.
     */
    private val executionScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Holds the discovered cloud name; the second component is always null here.
     */
    private val _oneIdEnabled = MutableStateFlow<UIState<Pair<String, String?>>>(UIState.Loading)
    val oneIdEnabledState = _oneIdEnabled.asStateFlow()

    /**
     * Holds the flag from fetchOpenIdConfig; the second component is always null here.
     */
    private val _isOpenIdConfigured = MutableStateFlow<UIState<Pair<Boolean, String?>>>(UIState.Loading)
    val isOpenIdConfiguredState = _isOpenIdConfigured.asStateFlow()

    /**
     * Holds the access token and the ID token.
     */
    private val _authToken = MutableStateFlow<UIState<Pair<String, String?>>>(UIState.Loading)
    val authTokenState = _authToken.asStateFlow()

    /**
     * Holds the exchanged access token and the refresh-token expiry.
     */
    private val _authTokenExchange = MutableStateFlow<UIState<Pair<String, String?>>>(UIState.Loading)
    val authTokenExchangeState = _authTokenExchange.asStateFlow()

    private val _webUrl = MutableStateFlow<UIState<String>>(UIState.Loading)
    val webUrlState = _webUrl.asStateFlow()

    /**
     * The second component means different things by source: getAppIds puts the stored private key
     * there, and registerDevice puts the device registration URL there.
     */
    private val _appId = MutableStateFlow<UIState<Pair<String?, String?>>>(UIState.Loading)
    val appIdState = _appId.asStateFlow()

    private val _loader = MutableStateFlow(false)
    val loaderState = _loader.asStateFlow()

    private val _loaderLogin = MutableStateFlow(false)
    val loaderLoginState = _loaderLogin.asStateFlow()

    /**
     * A successful deregistration publishes Success(""); this flow goes back to Loading in
     * resetOneIdError and navigateAway.
     */
    private val _deregister = MutableStateFlow<UIState<String?>>(UIState.Loading)
    val deregisterState = _deregister.asStateFlow()

    private val _oneIdError = MutableStateFlow(false)
    val oneIdErrorState = _oneIdError.asStateFlow()

    private val _oneIdErrorMessage = MutableStateFlow("")
    val oneIdErrorMessageState = _oneIdErrorMessage.asStateFlow()

    private val _services = MutableStateFlow<UIState<List<ZiaCompany>?>>(UIState.Loading)
    val servicesState = _services.asStateFlow()

    /**
     * ZSA_DEFAULT stands for "no expiry reported". navigateAway leaves this flow alone, so only
     * resetOneIdExpiryError clears it.
     */
    private val _oneIdExpiryError = MutableStateFlow(OneIdExpiryError.ZSA_DEFAULT)
    val oneIdExpiryErrorState = _oneIdExpiryError.asStateFlow()

    /**
     * The parent span starts before any method adds child spans to it. Registering this instance
     * lets TokenCallbackHandler deliver errors to onResult. initialize and setLogger run in that
     * order inside one coroutine, but that coroutine is not ordered against later launches.
     */
    init {
        openTelemetryUtil.startParentSpan("One Id View Model")
        TokenCallbackHandler.setCallback(this)
        executionScope.launch {
            oneIdManager.initialize()
            oneIdManager.setLogger()
        }
    }

    override fun getKoin(): Koin {
        return super<KoinComponent>.getKoin()
    }

    fun navigateAway() {
        _oneIdEnabled.value = UIState.Loading
        _isOpenIdConfigured.value = UIState.Loading
        _authToken.value = UIState.Loading
        _authTokenExchange.value = UIState.Loading
        _webUrl.value = UIState.Loading
        _appId.value = UIState.Loading
        _services.value = UIState.Loading
        _deregister.value = UIState.Loading
        _loader.value = false
        _loaderLogin.value = false
        _oneIdError.value = false
        _oneIdErrorMessage.value = ""
    }

    /**
     * The same toString text feeds both the visible message and the error log.
     */
    fun showOneIdError(error: RootError) {
        _oneIdError.value = true
        _oneIdErrorMessage.value = error.toString()
        createLogger().error(error.toString())
    }

    /**
     * Clears the flag but keeps the message text, which only navigateAway empties. It also resets
     * the deregistration state so a later attempt starts again from Loading.
     */
    fun resetOneIdError() {
        _oneIdError.value = false
        _deregister.value = UIState.Loading
    }

    fun resetOneIdExpiryError() {
        _oneIdExpiryError.value = OneIdExpiryError.ZSA_DEFAULT
    }

    fun showLoginLoader() {
        _loaderLogin.value = true
    }

    fun setLoader(show: Boolean) {
        _loader.value = show
    }

    /**
     * A device registered before keeps its app id and key, which are published at once; a new device
     * gets them from registerDevice.
     */
    fun getAppIds(services: List<ZiaCompany>, accessToken: String) {
        val appId = SecuredPreferences.getString("APP_ID_KEY", "") as String
        // All three values must be non-empty, or nothing is published. For example, an empty
        // services list leaves the app ID flow as it was.
        if (services.isNotEmpty() && accessToken.isNotEmpty() && appId.isNotEmpty()) {
            _appId.value = UIState.Success(Pair(appId, SecuredPreferences.getString("PRIVATE_KEY", "") as String))
        }
    }

    fun checkIfOneIDEnabled(email: String){
        executionScope.launch {
            oneIdManager.discoverCloud(email){ cloudName, hostName, error ->
                cloudName?.let {
                    // Only the "ONE_IDENTITY" cloud stores the host name and login flag that later
                    // steps read. Any other cloud name is still published as Success.
                    if(it == "ONE_IDENTITY") {
                        SecuredPreferences.saveValue("HOSTNAME_KEY", hostName)
                        SecuredPreferences.saveValue("IS_ZS_LOGIN_KEY", true)
                    }
                    _oneIdEnabled.value = UIState.Success(Pair(cloudName, null))
                }
                // If the callback gives both a cloud name and an error, the error is written last
                // and wins.
                error?.let {
                    _oneIdEnabled.value = UIState.Error(Utils.getOneIdError(error))
                }
            }
        }
    }

    fun registerOneIdUser() {
        executionScope.launch {
            // A missing stored host name fails here
            val hostName = SecuredPreferences.getString("HOSTNAME_KEY", "") as String
            oneIdManager.fetchOpenIdConfig(hostName) { isOpenIdConfigured, authEndpoint, tokenEndPoint, error ->
                isOpenIdConfigured?.let {
                    // The success span is added for any non-null flag, including false.
                    openTelemetryUtil.addChildSpan("Register OneId User", emptyMap())
                    _isOpenIdConfigured.value = UIState.Success(Pair(isOpenIdConfigured, null))

                    // The endpoints are saved only when the configuration is present. False is
                    // still published as Success(false).
                    if(it) {
                        SecuredPreferences.saveValue("AUTH_URL_KEY", authEndpoint)
                        SecuredPreferences.saveValue("TOKEN_URL_KEY", tokenEndPoint)
                    }
                }
                error?.let {
                    openTelemetryUtil.addChildSpan("Register OneId User", emptyMap(), Exception(error))
                    _isOpenIdConfigured.value = UIState.Error(Utils.getOneIdError(error))
                }
            }
        }
    }

    fun fetchUserAccessToken(url: String, client: String, redirectURI: String){
        executionScope.launch {
            // A missing stored token endpoint fails here
            val tokenEndPoint = SecuredPreferences.getString("TOKEN_URL_KEY", "") as String
            oneIdManager.fetchUserAccessToken(url, client, redirectURI, tokenEndPoint) { accessToken, idToken, error ->
                accessToken?.let {
                    // Success needs both tokens. An access token without an ID token records a
                    // success span but leaves the state unchanged.
                    idToken?.let {
                        _authToken.value = UIState.Success(Pair(accessToken, idToken))
                    }
                    openTelemetryUtil.addChildSpan("Fetch User Access Token", emptyMap())
                }
                error?.let {
                    openTelemetryUtil.addChildSpan("Fetch User Access Token", emptyMap(), Exception(error))
                    _authToken.value = UIState.Error(Utils.getOneIdError(error))
                }
            }
        }
    }

    fun exchangeUserAccessToken(tokenEndPoint: String, hostname: String, clientId: String, appId: String, scope: String, privateKey: String){
        executionScope.launch {
            oneIdManager.exchangeAccessToken(tokenEndPoint, hostname, clientId, appId, scope, privateKey) { accessToken, refreshTokenExpiry, error ->
                accessToken?.let {
                    openTelemetryUtil.addChildSpan("Exchange User Access Token", emptyMap())
                    // An empty token records the success span but leaves the state unchanged.
                    if (accessToken.isNotEmpty()) {
                        _authTokenExchange.value = UIState.Success(Pair(accessToken, refreshTokenExpiry))
                    }
                }
                error?.let {
                    openTelemetryUtil.addChildSpan("Exchange User Access Token", emptyMap(), Exception(error))
                    _authTokenExchange.value = UIState.Error(Utils.getOneIdError(error))
                }
            }
        }
    }

    fun getAuthQueryParameters(email: String, authEndpoint: String, clientId: String, scope: String, redirectURI: String){
        executionScope.launch {
            // The URL is the endpoint, then "?", then the query string the manager returns. For
            // endpoint E and query q, the result is E?q.
            _webUrl.value = UIState.Success(authEndpoint + "?" + oneIdManager.getAuthQueryParameters(email, clientId, scope, redirectURI))
        }
    }

    fun registerDevice(deviceContract: String, accessToken: String){
        // Set on the calling thread before the launch. Nothing in this method clears it; only
        // setLoader or navigateAway sets it back to false.
        _loader.value = true
        executionScope.launch {
            // A missing stored host name fails here
            val hostName = SecuredPreferences.getString("HOSTNAME_KEY", "") as String
            oneIdManager.registerDevice(hostName, deviceContract, accessToken) { appId, deviceRegUrl, error ->
                appId?.let {
                    // An empty app ID adds the span but publishes nothing.
                    if (appId.isNotEmpty()) {
                        _appId.value = UIState.Success(Pair(appId, deviceRegUrl))
                    }
                    openTelemetryUtil.addChildSpan("Register Device", emptyMap())
                }
                error?.let {
                    openTelemetryUtil.addChildSpan("Register Device", emptyMap(), Exception(error))
                    _appId.value = UIState.Error(Utils.getOneIdError(error))
                }
            }
        }
    }

    fun deRegisterDevice(hostName: String, accessToken: String, appId: String){
        executionScope.launch {
            // A null error counts as success, so the outcome depends only on the error argument.
            oneIdManager.deRegisterDevice(hostName, accessToken, appId) { error ->
                error?.let {
                    openTelemetryUtil.addChildSpan("De-Register Device", emptyMap(), Exception(error))
                    _deregister.value = UIState.Error(Utils.getOneIdError(error))
                } ?: run {
                    openTelemetryUtil.addChildSpan("De-Register Device", emptyMap())
                    _deregister.value = UIState.Success("")
                }
                // Runs for both outcomes, so on success the logged text ends with "null".
                createLogger().error( "###deRegisterDevice: "  + error)
            }
        }
    }

    fun fetchUserServices(hostName: String, osType: String, accessToken: String){
        executionScope.launch {
            oneIdManager.discoverServices(hostName, osType, accessToken) { services, error ->
                services?.let {
                    // The span records the string form of the full, unfiltered list.
                    openTelemetryUtil.addChildSpan("Fetch User Services", mapOf(Pair("http.response", it.toString())))
                    if (services.isNotEmpty()) {
                        // Only entries whose m_service is "ZIA" are kept. A non-empty list with no
                        // ZIA entry therefore gives Success with an empty list, the same as an
                        // empty input. Each company copies the cloud name, external org ID and org
                        // name, and takes the token stored under "access_token" (or "" if none),
                        // not the accessToken argument. The remaining fields are blank or zero.
                        _services.value = UIState.Success(services.filter { it.m_service == "ZIA" }.map {
                            ZiaCompany(
                                it.m_cloudName,
                                it.m_externalOrgId,
                                "",
                                "",
                                SecuredPreferences.getString("access_token", "")?: "",
                                0,
                                "",
                                it.m_orgName
                            )
                        })
                    } else {
                        _services.value = UIState.Success(emptyList())
                    }
                }
                error?.let {
                    openTelemetryUtil.addChildSpan("Fetch User Services", emptyMap(), Exception(error))
                    _services.value = UIState.Error(Utils.getOneIdError(error))
                }
            }
        }
    }

    /**
     * Other RootError kinds are ignored here. An expiry error stays in its flow until
     * resetOneIdExpiryError runs.
     */
    override fun onResult(result: RootError) {
        if (result is OneIdExpiryError) {
            _oneIdExpiryError.value = result
        }
    }
}
