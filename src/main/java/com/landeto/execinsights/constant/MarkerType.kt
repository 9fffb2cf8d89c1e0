/*
 * Enumerates map marker kinds, including three network latency grades and three risk bubble sizes
 * plus an unknown size.
 */
package com.landeto.execinsights.constant

enum class MarkerType {
    DATA_CENTER,
    CONNECTORS,
    NETWORK_LATENCY_POOR,
    NETWORK_LATENCY_OKAY,
    NETWORK_LATENCY_GOOD,
    SECURITY_TOP_COUNTRY,
    APPLICATION_ACCESSED,
    SELECTED_COUNTRY,
    RISK_BUBBLE_SMALL,
    RISK_BUBBLE_MID,
    RISK_BUBBLE_BIG,
    RISK_BUBBLE_UNKNOWN
}
