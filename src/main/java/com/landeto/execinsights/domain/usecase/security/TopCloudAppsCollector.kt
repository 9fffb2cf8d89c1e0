/*
 * Adapts the repository's raw flow of top-cloud-app responses into a flow of display models. Each
 * Success has its first BaseResponse's entries mapped through TopCloudAppsUseCase.mapTo and is
 * forwarded with its isUpdating flag. Each Error is forwarded with the same error, and any other
 * variant is dropped.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.TopCloudAppsResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.security.TopCloudAppModel

import kotlinx.coroutines.flow.FlowCollector

class TopCloudAppsCollector(
    private val collector: FlowCollector<Response<List<TopCloudAppModel>>>,
    private val useCase: TopCloudAppsUseCase,
) : FlowCollector<Response<List<BaseResponse<TopCloudAppsResponse>>>> {

    override suspend fun emit(
        response: Response<List<BaseResponse<TopCloudAppsResponse>>>,
    ) {
        when (response) {
            is Response.Success -> {
                // Only the first BaseResponse is read, so an empty data list gives null here,
                // which becomes ENTRIES_FAILED_ERROR below.
                val entries = response.data.getOrNull(0)?.let { useCase.mapTo(it.entries) }
                if (entries == null) {
                    collector.emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                    return
                }
                collector.emit(
                    Response.Success(
                        entries,
                        response.isUpdating,
                    ),
                )
            }

            is Response.Error -> {
                collector.emit(Response.Error(response.error))
            }

            else -> Unit
        }
    }
}
