/*
 * Callback that stores the string it receives as the selected month and leaves other state
 * unchanged.
 */
package com.landeto.execinsights.android.ui.component.security

import androidx.compose.runtime.MutableState

class SelectedMonthSetter(val selectedMonth: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        selectedMonth.value = it
    }
}
