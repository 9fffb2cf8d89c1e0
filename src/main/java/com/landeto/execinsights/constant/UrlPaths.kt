/*
 * Maps each API call to a relative path held in endpoint; none of the paths begins with a slash.
 */
package com.landeto.execinsights.constant

// This enum contains the endpoints for the api calls
enum class UrlPaths(val endpoint: String) {
    /**
     * Eight of the eleven paths share the analytics/v1/ prefix.
     */
    NETWORK("analytics/v1/NETWORKING"),
    DIGITAL_EXPERIENCE("analytics/v1/DIGITAL_EXPERIENCE"),
    REGISTER_USER("register"),
    AUTHENTICATE_USER("authToken/generate"),
    SUBSCRIPTION("zsapi/v1/subscriptions"),
    APPLICATION("analytics/v1/APPLICATION"),
    SECURITY("analytics/v1/SECURITY"),
    RISK("analytics/v1/RISK"),
    NEWS("analytics/v1/NEWS"),
    ZPA_ENTITLE("analytics/v1/zpa/detail"),
    ORG_DETAILS("analytics/v1/org/detail")
}
