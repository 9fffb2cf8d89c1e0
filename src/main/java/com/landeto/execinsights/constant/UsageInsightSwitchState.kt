/*
 * Holds the two positions of a switch: APP_SEGMENT or POLICY_RULE.
 */
package com.landeto.execinsights.constant

enum class UsageInsightSwitchState {
    APP_SEGMENT, POLICY_RULE
}
