/*
 * Lists the two risk alerts tab view states: ongoing and history.
 */
package com.landeto.execinsights.constant

enum class RiskAlertsTabViewState {
    ONGOING,
    HISTORY,
}
