package com.landeto.execinsights.domain.usecase.network

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.NetworkDeviceDiscoverEntryData
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.DeviceDiscoverModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector implementation for handling device discovery data.
 *
 * This class processes the emitted [Response] objects from the flow and maps the
 * entries to [DeviceDiscoverModel] objects for further use.
 *
 * @property collector A reference to the parent [FlowCollector] that handles the final outputs.
 * @property dduc Reference to the [DeviceDiscoverUseCase] for data mapping and processing.
 */
internal class DeviceDiscoverCollector(
    private val collector: FlowCollector<Response<List<DeviceDiscoverModel>>>,
    private val dduc: DeviceDiscoverUseCase
) :
    FlowCollector<Response<List<BaseResponse<NetworkDeviceDiscoverEntryData>>>> {

    /**
     * Processes the emitted value and maps it to a domain model.
     *
     * @param value A [Response] containing a list of [BaseResponse] with [NetworkDeviceDiscoverEntryData] objects.
     */
    override suspend fun emit(value: Response<List<BaseResponse<NetworkDeviceDiscoverEntryData>>>) {
        // Only Success and Error are forwarded. Any other Response kind is dropped without
        // emitting anything.
        when (value) {
            is Response.Success -> {
                // Only the first BaseResponse is read, and later items are ignored. Inside run,
                // `entries` is the BaseResponse's own list. The result is null only when data is
                // empty.
                val entries = value.data.getOrNull(0)?.run { dduc.mapTo(entries) }
                // An empty entries list still succeeds with an empty result.
                if (entries == null) {
                    collector.emit(Response.Error(error = MappingError.ENTRIES_FAILED_ERROR))
                } else {
                    // isUpdating is copied unchanged from the upstream response.
                    collector.emit(Response.Success(entries, value.isUpdating))
                }
            }

            is Response.Error -> collector.emit(Response.Error(error = value.error))
            else -> Unit
        }
    }
}
