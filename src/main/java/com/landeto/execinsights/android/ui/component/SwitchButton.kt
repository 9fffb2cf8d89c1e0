package com.landeto.execinsights.android.ui.component

/**
 * Entries are declared in ascending order of value, two to five.
 */
enum class SwitchButton(val value: Int) {
    Two(2),
    Three(3),
    Four(4),
    Five(5)
}
