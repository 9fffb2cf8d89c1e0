/*
 * Three data-center categories with no attached value: all, internet and private.
 */
package com.landeto.execinsights.constant

enum class DataCenterCategory {
    ALL,
    INTERNET,
    PRIVATE
}
