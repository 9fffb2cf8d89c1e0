/*
 * Holds the two states a welcome tab can be in: INSIGHT or NEWS.
 */
package com.landeto.execinsights.constant

enum class WelcomeTabViewState {
    INSIGHT, NEWS
}
