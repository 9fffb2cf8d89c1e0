/*
 * Invoking this callback writes its month into the shared selected-month state, then sets the
 * shared expanded flag to false.
 */
package com.landeto.execinsights.android.ui.component.security

import androidx.compose.runtime.MutableState

class MonthDropdownItemClick(
    val month: String,
    val selectedMonth: MutableState<String>,
    val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedMonth.value = month
        expanded.value = false
    }
}
