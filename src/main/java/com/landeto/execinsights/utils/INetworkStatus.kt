package com.landeto.execinsights.utils

/**
 * Interface for network status
 */
interface INetworkStatus {
    /**
     * Check for network connection if available or not.
     * @return Boolean true if network available
     * or false if not available
     */
    fun isNetworkConnectionAvailable(): Boolean
}
