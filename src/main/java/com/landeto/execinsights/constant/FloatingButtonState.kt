/*
 * Lists the two states of the floating button: list or map.
 */
package com.landeto.execinsights.constant

enum class FloatingButtonState{
    LIST,
    MAP
}
