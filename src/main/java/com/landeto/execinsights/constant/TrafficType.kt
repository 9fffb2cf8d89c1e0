/*
 * Classifies traffic as INTERNET or PRIVATE, a separate type from the tab state.
 */
package com.landeto.execinsights.constant

enum class TrafficType {
    INTERNET, PRIVATE
}
