/*
 * Handles a flow of tenant-list UI states, where loading is ignored and an error goes to
 * oneIdViewModel. On success the list is wrapped in an AuthenticationResponse, encoded as a JSON
 * string and saved under authentication_response. The same data is then copied into the snapshot
 * list that composables observe.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.data.response.AuthenticationResponse
import com.landeto.execinsights.data.response.ZiaCompany
import com.landeto.execinsights.error.DataError
import com.landeto.execinsights.viewmodel.UIState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.StringFormat
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

private class TenantListCollector(
    private val oneIdViewModel: OneIdViewModel,
    private val tenantList: SnapshotStateList<ZiaCompany>,
) : FlowCollector<UIState<List<ZiaCompany>>> {
    override suspend fun emit(value: UIState<List<ZiaCompany>>) {
        when (value) {
            is UIState.Loading -> {}
            is UIState.Error -> {
                oneIdViewModel.showOneIdError(value.error)
            }

            is UIState.Success -> {
                // An empty list raises ZSA_EMPTY_TENANT but does not return early, so the empty
                // response is still saved and tenantList ends up empty.
                if (value.data.isEmpty()) {
                    oneIdViewModel.showOneIdError(DataError.OneIdError.ZSA_EMPTY_TENANT)
                }
                val authenticationResponse =
                    AuthenticationResponse(value.data, emptyList())
                // Persist the tenant list as JSON with the default Json format
                val format: StringFormat = Json
                val authenticationResponseString =
                    format.encodeToString(
                        format.serializersModule.serializer(typeOf<AuthenticationResponse>()),
                        authenticationResponse,
                    )
                SecuredPreferences.saveValue(
                    "authentication_response",
                    authenticationResponseString,
                )
                // Clearing before addAll replaces the old contents instead of appending, so after
                // each success the list holds exactly the latest tenants.
                tenantList.clear()
                tenantList.addAll(value.data)
            }
        }
    }
}
