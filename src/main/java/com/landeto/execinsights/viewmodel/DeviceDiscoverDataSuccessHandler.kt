/*
 * Publishes a discovered device list to the view model's device discovery state as Success,
 * passing the Boolean flag through unchanged as isUpdating.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.DeviceDiscoverModel

internal class DeviceDiscoverDataSuccessHandler(private val model: NetworkViewModel) : Function2<List<DeviceDiscoverModel>, Boolean, Unit> {
    override fun invoke(data: List<DeviceDiscoverModel>, enableRetry: Boolean) {
        model._deviceDiscoverListState.value = UIState.Success(data = data, isUpdating = enableRetry)
    }

}
