/*
 * Handles the two token callbacks with the same steps: it stores the access token, id token, token
 * type and lifetime in OneIdUtils, then calls the matching static listener. Errors go to that same
 * listener as two nulls plus a text of code, description and service name.
 */
package com.landeto.mob.oneid.callback

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.landeto.mob.oneid.data.ZSOneIdUserAccessToken
import com.landeto.mob.oneid.data.ZSResponseError
import com.landeto.mob.oneid.utils.OneIdUtils

class UserAuthenticationCompletion : IUserAuthenticationCompletion {
    companion object {
        /**
         * Both take access token, id token and error text. Success passes null as the third; an
         * error passes null for the first two.
         */
        lateinit var onUserAccessTokenCompleteListener :(String?, String?, String?)->Unit;
        lateinit var onExchangeAccessTokenCompleteListener :(String?, String?, String?)->Unit;
    }

    override fun onUserAccessTokenComplete(
        userAccToken: ZSOneIdUserAccessToken?,
        error: ZSResponseError?
    ) {
        if(userAccToken != null) {
            // Logs only the token type and lifetime, not the token strings.
            LogInstrumentation.v("SUCCESS @@ANDROID onUserAccessTokenComplete","tokenType ${userAccToken.m_tokenType} expiresIn ${userAccToken.m_expiresIn}")
            // Written before the listener runs, so it can read the new values. A token from either
            // callback overwrites whatever the other one stored.
            OneIdUtils.ACCESS_TOKEN = userAccToken.m_accessToken
            OneIdUtils.ID_TOKEN = userAccToken.m_idToken
            OneIdUtils.TOKEN_TYPE = userAccToken.m_tokenType
            OneIdUtils.EXPIRES_IN = userAccToken.m_expiresIn
            onUserAccessTokenCompleteListener(userAccToken.m_accessToken, userAccToken.m_idToken, null)
        }

        if(error != null) {
            LogInstrumentation.d("ERROR @@ANDROID onUserAccessTokenComplete","${error.errorCode} ${error.description}  ${error.serviceName}");
            onUserAccessTokenCompleteListener(null, null, "${error.errorCode} ${error.description}  ${error.serviceName}")
        }
    }

    override fun onExchanceAccessTokenComplete(
        userAccToken: ZSOneIdUserAccessToken?,
        error: ZSResponseError?
    ) {
        if(userAccToken != null){
            LogInstrumentation.v("SUCCESS @@ANDROID onUserAccessTokenComplete","tokenType ${userAccToken.m_tokenType} expiresIn ${userAccToken.m_expiresIn}")
            OneIdUtils.ACCESS_TOKEN = userAccToken.m_accessToken
            OneIdUtils.ID_TOKEN = userAccToken.m_idToken
            OneIdUtils.TOKEN_TYPE = userAccToken.m_tokenType
            OneIdUtils.EXPIRES_IN = userAccToken.m_expiresIn
            onExchangeAccessTokenCompleteListener(userAccToken.m_accessToken, userAccToken.m_idToken, null)
        }

        // Not an else branch: both arguments non-null gives two listener calls, and both null
        // gives none.
        if(error != null) {
            LogInstrumentation.d("ERROR @@ANDROID onUserAccessTokenComplete","${error.errorCode} ${error.description}  ${error.serviceName}");
            onExchangeAccessTokenCompleteListener(null, null, "${error.errorCode} ${error.description}  ${error.serviceName}")
        }
    }
}
