/*
 * Callback that publishes blocked cloud apps to topCloudAppsBlocked as UIState.Success and keeps
 * the caller's isUpdating flag.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.security.TopCloudAppModel

internal class TopCloudAppsBlockedSuccess(private val model: SecurityViewModel) :
    Function2<List<TopCloudAppModel>, Boolean, Unit> {
    override fun invoke(data: List<TopCloudAppModel>, isUpdating: Boolean) {
        model.topCloudAppsBlocked.value = UIState.Success(data, isUpdating)
    }
}
