/*
 * Pairs organization switch states with type strings; NON_USER carries "NON-USERS".
 */
package com.landeto.execinsights.constant

enum class OrganizationSwitchState(val type : String) {
    USERS("USERS"),
    NON_USER("NON-USERS")
}
