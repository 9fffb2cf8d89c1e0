/*
 * Runs the email-and-passcode sign-in and tenant selection, and publishes each stage to the UI as
 * StateFlows. registerUser stores the RegistrationResponse, and authenticate builds its request
 * from that stored response, so authenticate does nothing until registration has succeeded.
 * updateSelectedTenant writes the tenant's token, cloud and org id to SecuredPreferences and then
 * calls getOrgDetails. That call rewrites the subscription flags and rebuilds
 * SubscriptionInfoData, or on failure rolls back to the tenant that was selected before. Network
 * work runs as flows launched in executionScope, and each response is routed through
 * handleResponse.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.constant.SubscriptionId
import com.landeto.execinsights.constant.WelcomeTabViewState
import com.landeto.execinsights.data.request.AuthenticationRequest
import com.landeto.execinsights.data.request.RegistrationRequest
import com.landeto.execinsights.data.response.AuthenticationResponse
import com.landeto.execinsights.data.response.OrgDetailsResponse
import com.landeto.execinsights.data.response.RegistrationResponse
import com.landeto.execinsights.data.response.SubscriptionInfoData
import com.landeto.execinsights.data.response.SubscriptionResponse
import com.landeto.execinsights.data.response.ZiaCompany
import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.domain.usecase.login.AuthenticationUseCase
import com.landeto.execinsights.domain.usecase.login.OrgDetailsUseCase
import com.landeto.execinsights.domain.usecase.login.RegistrationUseCase
import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.module.OpenTelemetryUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.component.inject

class LoginViewModel(
    analyticsManager: AnalyticsManager,
    private val appDatabase: AppDataCacheDao,
    openTelemetryUtil: OpenTelemetryUtil
) : BaseViewModel(analyticsManager, openTelemetryUtil) {

    /**
     * Holds the last successful registration between registerUser and authenticate; while it is
     * null, authenticate returns without doing anything.
     */
    private var _registrationResponse: RegistrationResponse? = null

    /**
     * Starts as Loading, unlike the other UI states here, which start idle as Success(null);
     * navigateAway resets it to Success(null), not Loading.
     */
    private val _registrationStatus = MutableStateFlow<UIState<RegistrationResponse?>>(UIState.Loading)
    val registrationStatusState: StateFlow<UIState<RegistrationResponse?>> = _registrationStatus.asStateFlow()

    private val _authenticationStatus = MutableStateFlow<UIState<AuthenticationResponse?>>(UIState.Success(null))
    val authenticationStatusState: StateFlow<UIState<AuthenticationResponse?>> = _authenticationStatus.asStateFlow()

    private var _subscriptionResponse: List<SubscriptionResponse> = emptyList()

    /**
     * Keeps its default-constructed value until setSubscriptionInfoData first runs.
     */
    private val _subscriptionInfo = MutableStateFlow(SubscriptionInfoData())
    val subscriptionInfoState: StateFlow<SubscriptionInfoData> = _subscriptionInfo.asStateFlow()

    private val orgDetailsData = MutableStateFlow<UIState<OrgDetailsResponse?>>(UIState.Success(null))
    val orgDetailsDataState: StateFlow<UIState<OrgDetailsResponse?>> = orgDetailsData.asStateFlow()

    /**
     * Becomes true only after a successful org-details fetch; a failed fetch or navigateAway sets
     * it back to false.
     */
    private val _isSubscriptionInfoUpdated = MutableStateFlow(false)
    val isSubscriptionInfoUpdatedState: StateFlow<Boolean> = _isSubscriptionInfoUpdated.asStateFlow()

    /**
     * Set from outside through updateTokenChangeInfo; getOrgDetails resets it to false when the
     * fetch finishes, whether it succeeds or fails.
     */
    private val _isTokenExpiredAtTenantChange = MutableStateFlow(false)
    val isTokenExpiredAtTenantChangeState: StateFlow<Boolean> = _isTokenExpiredAtTenantChange.asStateFlow()

    private val _welcomeScreenTab = MutableStateFlow(WelcomeTabViewState.INSIGHT)
    val welcomeScreenTab: StateFlow<WelcomeTabViewState> = _welcomeScreenTab.asStateFlow()

    /**
     * A plain var, not a flow, so changing it does not notify observers.
     */
    var hasShownErrorState = false
    /**
     * Snapshot taken by updateSelectedTenant before it overwrites the stored tenant; the error
     * path of getOrgDetails reads it to restore that tenant.
     */
    var previousSelectedTenant: ZiaCompany? = null

    init {
        // Runs once per view model instance, when it is constructed.
        startParentSpan("Login View Model")
    }

    /**
     * Returns the registration, authentication and org-details flows to idle; the welcome tab, the
     * token-expired flag and previousSelectedTenant keep their values.
     */
    fun navigateAway() {
        _registrationResponse = null
        _registrationStatus.value = UIState.Success(null)
        _authenticationStatus.value = UIState.Success(null)
        _isSubscriptionInfoUpdated.value = false
        orgDetailsData.value = UIState.Success(null)
    }

    fun updateTokenChangeInfo(status: Boolean) {
        _isTokenExpiredAtTenantChange.value = status
    }

    fun setSubscriptionInfoData() {
        // Flags are read from SecuredPreferences; if Z_ZDX_STD is absent it defaults to true,
        // while every other absent flag reads as false.
        val zdxM365Enabled = SecuredPreferences.getBoolean("Z_ZDX_M365", false)
        val zdxStandardEnabled = SecuredPreferences.getBoolean("Z_ZDX_STD", true)
        val zdxAdvancedEnabled = SecuredPreferences.getBoolean("ZDX_ADVANCED", false)
        val zpaEnabled = SecuredPreferences.getBoolean("Z_ZPA_Enable", false)
        val zdxAdvPlusEnabled = SecuredPreferences.getBoolean("ZDX_ADV_PLUS", false)
        val zsecWebAbaEnabled = SecuredPreferences.getBoolean("ZSEC_WEB_ABA", false)

        // The arguments are positional, so their order (advanced, adv-plus, standard, M365, ZPA,
        // web ABA) must match SubscriptionInfoData's constructor.
        _subscriptionInfo.value = SubscriptionInfoData(
            zdxAdvancedEnabled,
            zdxAdvPlusEnabled,
            zdxStandardEnabled,
            zdxM365Enabled,
            zpaEnabled,
            zsecWebAbaEnabled
        )
    }

    fun registerUser(email: String) {
        // The use case is resolved through Koin on each call rather than held as a field.
        val registrationUsecase: RegistrationUseCase by inject()
        val params = RegistrationRequest(email)
        // Loading is published before the flow starts, so the UI shows progress while the request
        // is in flight.
        _registrationStatus.value = UIState.Loading
        // Every emission goes through handleResponse; a success also stores the data in
        // _registrationResponse so authenticate can use it.
        registrationUsecase(params).onEach { response ->
            handleResponse(response, onSuccess = { data, _ ->
                _registrationResponse = data
                _registrationStatus.value = UIState.Success(data)
            }, onError = { error ->
                _registrationStatus.value = UIState.Error(error)
            })
        }.launchIn(executionScope)
    }

    fun getOrgDetails() {
        val tenantDetailsUsecase: OrgDetailsUseCase by inject()
        orgDetailsData.value = UIState.Loading
        tenantDetailsUsecase().onEach { response ->
            handleResponse(response, onSuccess = { data, _ ->
                orgDetailsData.value = UIState.Success(data)
                _isTokenExpiredAtTenantChange.value = false
                SubscriptionId.entries.map { it.name }.forEach { sku ->
                    SecuredPreferences.clearValue(sku)
                }

                SecuredPreferences.saveValue("Z_ZPA_Enable", data.zpaEnabled).also {
                    // These writes happen in the also block, after the ZPA flag has been saved.
                    SecuredPreferences.saveValue("onboardingStatus", data.onboardingStatus)

                    // Demo mode is offered only when Risk360 is not provisioned; for example,
                    // risk360Provisioned = false saves demo_available = true.
                    val isOrgFreshRisk360 = !data.risk360Provisioned
                    SecuredPreferences.saveValue("demo_available", isOrgFreshRisk360)
                }

                if (data.onboardingStatus) {
                    // SKU flags are written only for onboarded orgs, and only for the five listed
                    // names. For example, skus ["ZDX_ADVANCED", "X"] sets just ZDX_ADVANCED to
                    // true, and unknown names are ignored.
                    data.skus.forEach { sku ->
                        when (sku) {
                            "ZDX_ADVANCED" -> {
                                SecuredPreferences.saveValue(sku, true)
                            }

                            "ZDX_ADV_PLUS" -> {
                                SecuredPreferences.saveValue(sku, true)
                            }

                            "Z_ZDX_M365" -> {
                                SecuredPreferences.saveValue(sku, true)
                            }

                            "Z_ZDX_STD" -> {
                                SecuredPreferences.saveValue(sku, true)
                            }

                            "ZSEC_WEB_ABA" -> {
                                SecuredPreferences.saveValue(sku, true)
                            }
                        }
                    }
                    // The local cache is cleared only when the org is onboarded, after its SKU
                    // flags have been saved.
                    appDatabase.clearCache()
                }
                setSubscriptionInfoData()
                _isSubscriptionInfoUpdated.value = true
            }, onError = {
                _isTokenExpiredAtTenantChange.value = false
                _isSubscriptionInfoUpdated.value = false
                _subscriptionResponse = emptyList()
                if (!SecuredPreferences.getBoolean("IS_ZS_LOGIN_KEY", false)) {
                    // The access token is cleared only when IS_ZS_LOGIN_KEY is false, the same
                    // condition under which updateSelectedTenant writes it.
                    SecuredPreferences.clearValue("access_token")
                }
                SecuredPreferences.clearValue("cloud")
                SecuredPreferences.clearValue("selected_tenant_data")
                orgDetailsData.value = UIState.Error(it)
                SecuredPreferences.saveValue("Z_ZPA_Enable", false)
                SecuredPreferences.saveValue("onboardingStatus", false)
                SecuredPreferences.saveValue("demo_available", false)
                setSubscriptionInfoData()

                // Restore the previously selected tenant
                previousSelectedTenant?.let { previousTenant ->
                    if (!SecuredPreferences.getBoolean("IS_ZS_LOGIN_KEY", false)) {
                        // The previous tenant's token is put back under the same IS_ZS_LOGIN_KEY
                        // condition that governs clearing it.
                        SecuredPreferences.saveValue("access_token", previousTenant.token)
                    }
                    SecuredPreferences.saveValue("cloud", previousTenant.cloud)

                    // The tenant is stored as JSON so that getSelectedTenant can decode it back
                    // into a ZiaCompany.
                    val tenantData = Json.encodeToString(previousTenant)
                    SecuredPreferences.saveValue("selected_tenant_data", tenantData)
                }
            })
        }.launchIn(executionScope)
    }

    /**
     * The passcode is combined with the email and company lists from the stored registration; if
     * registration has not succeeded, no request is sent and the state does not change.
     */
    fun authenticate(oneTimePasscode: String, deviceId: String, deviceName: String) {
        _registrationResponse?.let { response ->
            val authenticationUsecase: AuthenticationUseCase by inject()
            val params = AuthenticationRequest(
                oneTimePasscode,
                response.email,
                deviceName,
                deviceId,
                response.companies.ziaCompanies,
                response.companies.zpaCompanies
            )
            _authenticationStatus.value = UIState.Loading
            // Inside this lambda, the name response refers to the emitted result, shadowing the
            // registration response of the outer let.
            authenticationUsecase(params).onEach { response ->
                handleResponse(response, onSuccess = { data, _ ->
                    updateAuthenticationResponse(data)
                    _authenticationStatus.value = UIState.Success(data)
                    val dataString = Json.encodeToString(data)
                    SecuredPreferences.saveValue("authentication_response", dataString)
                }, onError = { error ->
                    _authenticationStatus.value = UIState.Error(error)
                })
            }.launchIn(executionScope)
        }
    }

    // Copies the company names from the registration response onto the authenticated tenants
    private fun updateAuthenticationResponse(data: AuthenticationResponse) {
        // Tenants are matched by customerId, and a tenant with no match gets an empty name. The
        // objects are changed in place before the data is published and saved, so the stored JSON
        // includes the names.
        data.ziaCompanies.forEach { authCompany ->
            val matchingCompany = _registrationResponse?.companies?.ziaCompanies?.find {
                it.customerId == authCompany.customerId
            }
            authCompany.name = matchingCompany?.name.orEmpty()
        }
        data.zpaCompanies.forEach { authCompany ->
            val matchingCompany = _registrationResponse?.companies?.zpaCompanies?.find {
                it.customerId == authCompany.customerId
            }
            authCompany.name = matchingCompany?.name.orEmpty()
        }
    }

    /**
     * The current tenant must be captured before the new one overwrites the stored values;
     * otherwise a failed getOrgDetails would have nothing to restore.
     */
    fun updateSelectedTenant(selectedTenant: ZiaCompany) {
        previousSelectedTenant = getSelectedTenant()
        if (!SecuredPreferences.getBoolean("IS_ZS_LOGIN_KEY", false)) {
            // Like every other access-token write in this class, this one is skipped when
            // IS_ZS_LOGIN_KEY is true.
            SecuredPreferences.saveValue("access_token", selectedTenant.token)
        }
        SecuredPreferences.saveValue("cloud", selectedTenant.cloud)
        SecuredPreferences.saveValue("org_id", selectedTenant.customerId)

        val tenantData = Json.encodeToString(selectedTenant)
        SecuredPreferences.saveValue("selected_tenant_data", tenantData)
        // The org-details fetch runs against the token and cloud that were just saved.
        getOrgDetails()
    }

    private fun getTenantList(): AuthenticationResponse? {
        // When nothing is stored, the empty default makes decoding throw, so the method returns
        // null.
        val storedResponse = SecuredPreferences.getString("authentication_response", "") as String
        return try {
            Json.decodeFromString<AuthenticationResponse>(storedResponse)
        } catch(e: Exception) {
            null
        }
    }

    /**
     * Returns null when no tenant is stored or the stored JSON cannot be decoded.
     */
    fun getSelectedTenant(): ZiaCompany? {
        val tenantResponse = SecuredPreferences.getString("selected_tenant_data", "") as String
        return try {
            Json.decodeFromString<ZiaCompany>(tenantResponse)
        } catch(e: Exception) {
            null
        }
    }

    fun updateTenantList() {
        // Publishes the saved tenants as a success without a network call; if nothing is saved, or
        // it cannot be decoded, the state becomes Success(null).
        _authenticationStatus.value = UIState.Success(getTenantList())
    }

    fun clearSavedAuthResponse() {
        // After this, updateTenantList publishes Success(null) until authenticate saves a new
        // response.
        SecuredPreferences.clearValue("authentication_response")
    }

    fun changeHomeScreenTab(newValue: WelcomeTabViewState) {
        _welcomeScreenTab.value = newValue
    }

    fun updateTenantSelectionErrorState(status: Boolean) {
        // Unlike the flows above, this is a plain field, so setting it does not notify observers.
        hasShownErrorState = status
    }
}
