/*
 * Exposes a cold flow that calls the repository for top user-group segment details each time it is
 * collected.
 */
package com.landeto.execinsights.domain.usecase.application

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.TopUserGroupBySegmentDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TopUserGroupSegmentDetailUseCase(private val appRepository: ApplicationRepository) {
     operator fun invoke(
        request: List<RequestObject>,
    ): Flow<Response<List<TopUserGroupBySegmentDetail>>> =
        flow {
            // The flow's own collector becomes the downstream, so the unwrapped lists or errors
            // reach whoever collects this flow.
            appRepository.fetchTopAppSegmentByUserGroupDetail(request)
                .collect(TopUserGroupSegmentDetailCollector(this))
        }
}
