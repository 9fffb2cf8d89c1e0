/*
 * Builds a cold flow of user endpoint models by collecting the repository flow through
 * UserEndPointCollector, which calls back into mapTo for each successful result. mapTo keeps one
 * model per entry in input order. It turns the timestamp into a formatted date and title-cases the
 * message, device and ssitName fields, while userName and helpful are copied through unchanged.
 */
package com.landeto.execinsights.domain.usecase.experience

import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.constant.TimeUnit
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.UsersEndPointServiceDetail
import com.landeto.execinsights.data.response.UsersEndPointServiceDetailModel
import com.landeto.execinsights.utils.SharedUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class UserEndPointServiceUseCase(
    private val expRepository: ExperienceRepository
) {
    /**
     * UserEndPointCollector emits a non-null list or an Error.
     */
    operator fun invoke(
        request: List<RequestObject>
    ): Flow<Response<List<UsersEndPointServiceDetailModel>>> = flow {
        // Nothing is fetched until the returned flow is collected; this flow's collector is the
        // downstream, so results arrive in upstream order.
        expRepository.fetchUsersEndPointServiceData(
            request = request
        ).collect(
            UserEndPointCollector(downstream = this, useCase = this@UserEndPointServiceUseCase)
        )
    }

    /**
     * No sorting or filtering happens here, so an empty entries list gives an empty list and
     * duplicate entries stay.
     */
    fun mapTo(entries: List<UsersEndPointServiceDetail>): List<UsersEndPointServiceDetailModel> {
        return mutableListOf<UsersEndPointServiceDetailModel>().apply {
            for (s in entries) {
                // The raw timestamp is read as seconds, not milliseconds, when it is formatted.
                add(
                    UsersEndPointServiceDetailModel(
                        userName = s.userName,
                        timeStamp = SharedUtils.convertTimeToFormattedDate(
                            time = s.timeStamp,
                            format = TimeFormat.MMMMDDYYYYHHMMSSZONE,
                            unit = TimeUnit.SECONDS
                        ),
                        notificationMessage = SharedUtils.convertToTitleCaseAndRemoveUnderscore(s.notificationMessage),
                        helpful = s.helpful,
                        device = SharedUtils.convertToTitleCaseAndRemoveUnderscore(s.device),
                        ssitName = SharedUtils.convertToTitleCaseAndRemoveUnderscore(s.ssitName)
                    )
                )
            }
        }
    }
}
