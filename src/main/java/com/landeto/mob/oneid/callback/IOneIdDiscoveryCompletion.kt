/*
 * Callback type accepted by both fetchOpenIdConfig and fetchOneIDCloud; each method gets a
 * nullable result and a nullable error.
 */
package com.landeto.mob.oneid.callback

import com.landeto.mob.oneid.data.ZSOneIdDiscovery
import com.landeto.mob.oneid.data.ZSOneIdOpenIdConfiguration
import com.landeto.mob.oneid.data.ZSResponseError

interface IOneIdDiscoveryCompletion {
    fun onOneIdDiscoveryComplete(oneDiscovery : ZSOneIdDiscovery?, error : ZSResponseError?)
    fun onFetchOpenIDConfigComplete(oneDiscovery : ZSOneIdOpenIdConfiguration?, error : ZSResponseError?)
}
