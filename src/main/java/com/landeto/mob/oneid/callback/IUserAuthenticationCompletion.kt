/*
 * Callback accepted by both fetchUserAccessToken and exchangeAccessToken; each method gets a
 * nullable token object and a nullable error.
 */
package com.landeto.mob.oneid.callback

import com.landeto.mob.oneid.data.ZSOneIdUserAccessToken
import com.landeto.mob.oneid.data.ZSResponseError

interface IUserAuthenticationCompletion {
    fun onUserAccessTokenComplete(userAccToken: ZSOneIdUserAccessToken?, error : ZSResponseError?)
    fun onExchanceAccessTokenComplete(userAccToken: ZSOneIdUserAccessToken?, error : ZSResponseError?)
}
