/*
 * Lists the two news button states: for you and other.
 */
package com.landeto.execinsights.constant

enum class NewsButtonState{
    FOR_YOU,
    OTHER
}
