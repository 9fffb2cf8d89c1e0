/*
 * Icon style set on action menu items; the notification bar's profile icon uses Outline.
 */
package com.landeto.execinsights.android.ui.topbar

enum class ActionBarIconStyle {
    Default,
    Outline,
}
