/*
 * Implements INetworkStatus by delegating the check to isInternetConnectionAvailable.
 */
package com.landeto.execinsights.utils

import com.landeto.execinsights.base.isInternetConnectionAvailable

class NetworkConnection() : INetworkStatus {
    override fun isNetworkConnectionAvailable(): Boolean {
        return isInternetConnectionAvailable()
    }
}
