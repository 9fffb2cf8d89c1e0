/*
 * Builds a cold flow of notification endpoint models by collecting the repository flow through
 * NotificationEndPointCollector, which calls back into mapTo for each successful result. mapTo
 * scales each count against the largest one, title-cases the type and orders the models by count,
 * highest first.
 */
package com.landeto.execinsights.domain.usecase.experience

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.NotificationEndPointDetailModel
import com.landeto.execinsights.data.response.NotificationEndPointServiceDetail
import com.landeto.execinsights.utils.SharedUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class NotificationEndPointServiceUseCase(
    private val expRepository: ExperienceRepository
) {
    operator fun invoke(
        request: List<RequestObject>
    ): Flow<Response<List<NotificationEndPointDetailModel>>> = flow {
        // Nothing is fetched until the returned flow is collected; this flow's own collector is
        // the downstream, so mapped results and errors come out in upstream order.
        expRepository.fetchNotificationEndPointServiceData(
            request = request
        ).collect(
            NotificationEndPointCollector(downstream = this, useCase = this@NotificationEndPointServiceUseCase)
        )
    }

    fun mapTo(entries: List<NotificationEndPointServiceDetail>): List<NotificationEndPointDetailModel> {
        val max = entries.maxByOrNull { it.notificationCount }
        // Each count is scaled against the highest one; 1 when there are no entries or the top count is zero
        val maxData: Int = max?.notificationCount?.takeIf { it != 0 } ?: 1
        // The final sort is stable, so entries with equal counts keep their input order.
        return mutableListOf<NotificationEndPointDetailModel>().apply {
            for (s in entries) {
                // Counts 50, 20 and 0 give a top count of 50 and ratios of 1.0, 0.4 and 0.0, which
                // are then passed to formatDouble with width 2.
                add(
                    NotificationEndPointDetailModel(
                        notificationType = SharedUtils.convertToTitleCaseAndRemoveUnderscore(s.notificationType),
                        usersNotified = s.usersNotified,
                        notificationCount = s.notificationCount,
                        percent = formatDouble(
                            number = s.notificationCount.toFloat().div(maxData).toDouble(),
                            width = 2
                        ).toFloat()
                    )
                )
            }
        }.sortedByDescending { it.notificationCount }
    }
}
