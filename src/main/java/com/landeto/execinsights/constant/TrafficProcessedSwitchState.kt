/*
 * Holds the two positions of a switch: TRAFFIC_VOLUME or TRANSACTIONS.
 */
package com.landeto.execinsights.constant

enum class TrafficProcessedSwitchState {
    TRAFFIC_VOLUME, TRANSACTIONS
}
