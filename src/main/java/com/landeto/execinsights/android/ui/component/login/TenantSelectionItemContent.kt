/*
 * Renders one tenant row of a lazy list. It reads the tenant at the index through the shared list
 * reference, takes that row's checkmark state, and hands both to TenantSelectionComponent with a
 * TenantSelectAction as the click handler. The checkmark and selected-tenant states are shared by
 * all rows, so a click in one row unchecks the rest.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.landeto.execinsights.data.response.ZiaCompany
import kotlin.jvm.internal.Ref

internal class TenantSelectionItemContent(
    private val tenantList: Ref.ObjectRef<List<ZiaCompany>>,
    private val checkmarkVisibilityStates: List<MutableState<Boolean>>,
    private val isLoggingOut: Boolean,
    private val selectedTenantVal: MutableState<ZiaCompany?>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        val tenant = tenantList.element[index]
        // True only for the final row, for example index 2 of three tenants.
        val isLast = index == tenantList.element.lastIndex
        // Rows without a tracked checkmark state get an unchecked one.
        val isVisible = checkmarkVisibilityStates.getOrElse(index) { mutableStateOf(false) }

        TenantSelectionComponent(
            isLastItem = isLast,
            organization = tenant.name,
            cloud = tenant.cloud,
            customerId = tenant.customerId,
            isVisible = isVisible,
            isLoggingOut = isLoggingOut,
            onItemClicked = TenantSelectAction(checkmarkVisibilityStates, index, selectedTenantVal, tenantList),
        )
    }
}
