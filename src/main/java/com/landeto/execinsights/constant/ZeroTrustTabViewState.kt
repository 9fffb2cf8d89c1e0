/*
 * Names the two states, DATA_CENTER and CONNECTORS, that a tab view can take.
 */
package com.landeto.execinsights.constant

enum class ZeroTrustTabViewState {
    DATA_CENTER,CONNECTORS
}
