/*
 * Declares the callback that discoverServices reports through; the service result, the error or
 * both may arrive as null.
 */
package com.landeto.mob.oneid.callback

import com.landeto.mob.oneid.data.ZSOneIdCXODiscoverService
import com.landeto.mob.oneid.data.ZSResponseError

interface IOneIdCXODiscoverServiceCompletion {
    fun onOneIdCXODiscoverServiceComplete(discoverService : ZSOneIdCXODiscoverService?, error : ZSResponseError?);
}
