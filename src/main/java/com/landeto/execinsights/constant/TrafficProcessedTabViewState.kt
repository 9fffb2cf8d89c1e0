/*
 * Holds two tab states whose names match TrafficType's, though the two types differ.
 */
package com.landeto.execinsights.constant

enum class TrafficProcessedTabViewState {
    INTERNET, PRIVATE
}
