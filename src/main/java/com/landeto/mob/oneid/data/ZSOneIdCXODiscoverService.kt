/*
 * Groups a list of service records into one immutable value; the list may be empty.
 */
package com.landeto.mob.oneid.data

data class ZSOneIdCXODiscoverService(
    val m_onlistZSOneIdCXOSerivceeIdAppId: List<ZSOneIdCXOService>
)
