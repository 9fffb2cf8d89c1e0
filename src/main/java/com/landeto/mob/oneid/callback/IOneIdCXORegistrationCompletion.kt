/*
 * Callbacks for registerDevice and deregisterDevice; the registration callback always receives a
 * non-null private key string.
 */
package com.landeto.mob.oneid.callback

import com.landeto.mob.oneid.data.ZSOneIdCXODeviceRegistration
import com.landeto.mob.oneid.data.ZSResponseError

interface IOneIdCXORegistrationCompletion {
    fun onOneIdCXORegistrationCompletion(deviceRegistration : ZSOneIdCXODeviceRegistration?, privateKey: String, error : ZSResponseError?);
    fun onOneIdCXODeRegistrationCompletion(error: ZSResponseError?)
}
