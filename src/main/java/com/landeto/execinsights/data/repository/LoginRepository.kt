package com.landeto.execinsights.data.repository

import com.landeto.execinsights.base.CheckTokenExpiration
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.base.provideBaseUrl
import com.landeto.execinsights.constant.UrlPaths
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.AuthenticationRequest
import com.landeto.execinsights.data.request.RegistrationRequest
import com.landeto.execinsights.data.response.AuthenticationResponse
import com.landeto.execinsights.data.response.OrgDetailsResponse
import com.landeto.execinsights.data.response.RegistrationResponse
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.error.OneIdExpiryError
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.utils.getErrorMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Repository class responsible for handling login-related operations.
 *
 * @param loginSource The API service responsible for making login-related requests.
 * @param openTelemetryUtil Utility to add spans for monitoring and tracing.
 */
class LoginRepository(
    private val loginSource: ApiService,
    private val openTelemetryUtil: OpenTelemetryUtil
) {

    /**
     * Registers a new user by sending a request to the registration endpoint.
     *
     * @param request Request body containing user registration details.
     * @return Flow emitting the response of type [RegistrationResponse].
     */
    suspend fun registerUser(request: RegistrationRequest): Flow<Response<RegistrationResponse>> = flow {
        val response = loginSource.loginRequest(
            RegistrationRequest::class,
            request,
            UrlPaths.REGISTER_USER.endpoint,
            RegistrationResponse::class
        )

        // This span is added only after the request returns. If the request throws, control goes
        // to catch, so each call records exactly one span, with or without the exception.
        openTelemetryUtil.addChildSpan(
            "Register User", emptyMap()
        )
        emit(response)
    }.catch { e ->
        openTelemetryUtil.addChildSpan(
            "Register User", emptyMap(), e
        )
        // catch handles failures from this flow only, not from the collector. A request failure is
        // turned into a Response.Error, and the flow then completes normally instead of throwing.
        emit(Response.Error(e.getErrorMessage()))
    }

    /**
     * Authenticates a user by sending a request to the authentication endpoint.
     *
     * @param request Request body containing user credentials.
     * @return Flow emitting the response of type [AuthenticationResponse].
     */
    suspend fun authenticateUser(request: AuthenticationRequest): Flow<Response<AuthenticationResponse>> = flow {
        val response = loginSource.loginRequest(
            AuthenticationRequest::class,
            request,
            UrlPaths.AUTHENTICATE_USER.endpoint,
            AuthenticationResponse::class
        )

        // As in registerUser, the success span is skipped when the request throws. The catch below
        // records the failure span instead.
        openTelemetryUtil.addChildSpan(
            "Authenticate User", emptyMap()
        )
        emit(response)
    }.catch { e ->
        openTelemetryUtil.addChildSpan(
            "Authenticate User", emptyMap(), e
        )
        emit(Response.Error(e.getErrorMessage()))
    }

    /**
     * Fetches the organization details for the authenticated user.
     * Checks if the user is logged in and if the token has expired before making the request.
     *
     * @return Flow emitting the response of type [OrgDetailsResponse].
     */
    fun getOrgDetails(): Flow<Response<OrgDetailsResponse>> = flow {
        run {
            // Check if the user is logged in (ZS login required)
            if (SecuredPreferences.getBoolean("IS_ZS_LOGIN_KEY", false)) {
                // Expiry is checked only for ZS logins. Other logins send whatever token is
                // stored, with no expiry check.
                val accessToken = SecuredPreferences.getString(
                    "access_token",
                    ""
                ) as String
                // If the token has expired, return an error for ZSA refresh token
                if (CheckTokenExpiration.checkIfTokenExpired(accessToken)) {
                    // An expired token yields this error with no network call, so the caller can
                    // refresh the token.
                    emit(Response.Error(OneIdExpiryError.ZSA_REFRESH_TOKEN))
                    // Ends the flow here, so the request below is never sent with the expired
                    // token.
                    return@flow
                }
            }

            // Make API request to fetch organization details
            val response = loginSource.get(
                UrlPaths.ORG_DETAILS.endpoint,
                OrgDetailsResponse::class,
                SecuredPreferences.getString(
                    "access_token",
                    ""
                ) as String,
                provideBaseUrl
            )

            // Add tracing span for OpenTelemetry
            openTelemetryUtil.addChildSpan(
                "Get Org Details", mapOf(
                    "http.request" to provideBaseUrl + UrlPaths.ORG_DETAILS.endpoint,
                    "http.response" to response.toString()
                )
            )

            // The type argument is erased at runtime, so this cast does not check the body type.
            emit(response as Response<OrgDetailsResponse>)
        }
    }.catch { e ->
            // Add error tracing for OpenTelemetry
            openTelemetryUtil.addChildSpan(
                "Get Org Details", mapOf(
                    "http.request" to provideBaseUrl + UrlPaths.ORG_DETAILS.endpoint
                ), e
            )
            // Failures still end in one Response.Error emission rather than an exception.
            emit(Response.Error(e.getErrorMessage()))
    }
}
