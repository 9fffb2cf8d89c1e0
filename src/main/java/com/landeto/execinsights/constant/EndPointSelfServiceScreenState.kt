/*
 * Lists the two endpoint self-service screen states: notifications and users.
 */
package com.landeto.execinsights.constant

enum class EndPointSelfServiceScreenState {
    NOTIFICATIONS,
    USERS
}
