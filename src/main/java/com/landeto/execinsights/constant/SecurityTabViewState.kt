/*
 * Holds the two states a security tab view can be in: RISK or CYBER_SECURITY.
 */
package com.landeto.execinsights.constant

enum class SecurityTabViewState {
    RISK, CYBER_SECURITY
}
