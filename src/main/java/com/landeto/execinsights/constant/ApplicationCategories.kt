/*
 * Pairs each application category with the label string held in value.
 */
package com.landeto.execinsights.constant

enum class ApplicationCategories(val value: String) {
    ALL("All"),
    BUSINESS_PRODUCTIVITY("Productivity"),
    GENERAL_BROWSING("Browsing"),
    IT_SERVICES("Streaming"),
}
