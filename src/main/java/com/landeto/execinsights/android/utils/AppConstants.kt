/*
 * Groups app-wide constants: negative codes for application-layer failures, day counts for weekly,
 * monthly and quarterly ranges, a size unit, and the auth client settings (name, scopes, redirect
 * URI), plus an animation duration.
 */
package com.landeto.execinsights.android.utils

/**
 * Container of Constants
 */
object AppConstants {

    //Custom exceptions thrown by application layer
    const val ZSA_NONETWORK_CODE              = -7

    const val ZSA_UNKNOWNERROR_CODE           = -9
    const val ZSA_INVALIDRESPONSE_CODE        = -10
    const val ZSA_DNSEXCEPTION_CODE           = -13
    const val ZSA_TIMEOUTEXCEPTION_CODE       = -14
    const val ZSA_INVALIDPARAMETER_CODE       = -15

    const val DAYS_IN_WEEK                    = 7
    /**
     * A month counts as a flat 30 days, so three months is 90 days rather than a calendar span.
     */
    const val DAYS_IN_MONTH                   = 30
    const val DAYS_IN_THREE_MONTHS            = 90
    const val ONE_GB                          = 1024

    const val YES                             = "Yes"
    /**
     * Unlike CLIENT_SCOPE, this scope leaves out "openid".
     */
    const val EXCHANGE_TOKEN_CLIENT_SCOPE     = "oneid.cxo.register roles"

    //Config Details
    const val CLIENT_NAME                     = "cxo.client"
    const val CLIENT_SCOPE                    = "openid oneid.cxo.register roles"
    const val REDIRECT_URI                    = "cxo://authresponse"
    const val ANIMATION_DURATION              = 500

}
