package com.landeto.execinsights.android.ui.component.login

import androidx.compose.runtime.MutableState
import com.landeto.execinsights.data.response.ZiaCompany
import kotlin.jvm.internal.Ref

// Checks only the tapped row and records its tenant as the selection.
internal class TenantSelectAction(
    private val checkmarkVisibilityStates: List<MutableState<Boolean>>,
    private val index: Int,
    private val selectedTenantVal: MutableState<ZiaCompany?>,
    private val tenantList: Ref.ObjectRef<List<ZiaCompany>>,
) : () -> Unit {
    override fun invoke() {
        // Clearing every row before marking the tapped one leaves exactly one checked. The index
        // must exist in the tenant list.
        checkmarkVisibilityStates.forEach { it.value = false }
        checkmarkVisibilityStates.getOrNull(index)?.value = true
        selectedTenantVal.value = tenantList.element[index]
    }
}
