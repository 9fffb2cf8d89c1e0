package com.landeto.execinsights.domain.usecase.network

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.NetworkDeviceDiscoverEntryData
import com.landeto.execinsights.model.DeviceDiscoverModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Use case for fetching and processing device discovery data.
 *
 * This class retrieves device discovery data from the repository, processes it, and
 * maps it to a list of [DeviceDiscoverModel] objects.
 *
 * @property repository The [NetworkRepository] to fetch device discovery data.
 */
class DeviceDiscoverUseCase(private val repository: NetworkRepository) {

    /**
     * Fetches device discovery data based on the provided requests.
     *
     * @param request A list of [RequestObject] specifying the criteria for data fetching.
     * @return A [Flow] emitting [Response] objects containing a list of [DeviceDiscoverModel] objects.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<DeviceDiscoverModel>>> =
        flow {
            // Each repository emission passes through DeviceDiscoverCollector, which emits into
            // this flow. Entries are sorted by count, highest first, before mapping. Responses
            // that are neither Success nor Error produce no emission downstream. This flow
            // completes when the repository flow completes.
            repository.fetchDeviceDiscoverData(request).collect(
                DeviceDiscoverCollector(this, this@DeviceDiscoverUseCase)
            )
        }

    /**
     * Maps device entries to [DeviceDiscoverModel].
     *
     * This function converts a list of [NetworkDeviceDiscoverEntryData] to a list of [DeviceDiscoverModel] objects.
     *
     * @param entries The list of device discover entries to map.
     * @return A list of [DeviceDiscoverModel] objects.
     */
    internal fun mapTo(entries: List<NetworkDeviceDiscoverEntryData>): List<DeviceDiscoverModel> =
        entries.sortedByDescending { it.count }.map { DeviceDiscoverModel(it.deviceType, it.count) }
}
