/*
 * Two-state choice between traffic and users for the application category tab.
 */
package com.landeto.execinsights.constant

enum class ApplicationCategoryTabViewState {
    TRAFFIC,
    USERS
}
