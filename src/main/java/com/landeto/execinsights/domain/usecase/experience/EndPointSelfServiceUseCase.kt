/*
 * Turns the repository's endpoint self-service stream into per-category totals. For each upstream
 * Success, only the entries of the first data element are read. Each entry's notification type is
 * mapped to a coarse category value, and entries that share a category are summed into one model.
 * Errors pass through unchanged, a success with missing or empty entries becomes
 * ENTRIES_FAILED_ERROR, and other response kinds are dropped.
 */
package com.landeto.execinsights.domain.usecase.experience

import com.landeto.execinsights.constant.EndPointCategory
import com.landeto.execinsights.constant.EndPointCategoryValue
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.EndpointSSEntries
import com.landeto.execinsights.data.response.EndpointSSEntriesModel
import com.landeto.execinsights.error.MappingError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EndPointSelfServiceUseCase(
    private val expRepository: ExperienceRepository
) {

    /**
     * The repository flow is collected only when the returned flow is collected. Each upstream
     * Success or Error yields exactly one emission, in upstream order.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<EndpointSSEntriesModel>>> = flow {
        expRepository.fetchEndPointSelfServiceData(request).collect { response ->
            when (response) {
                is Response.Success -> {
                    // getOrNull(0) gives null on an empty data list, so that case also ends in the
                    // mapping error rather than an exception.
                    val entries = response.data.getOrNull(0)?.entries
                    val mappedData = entries?.let {
                        // An empty entries list is treated like a missing one, so callers get an
                        // error instead of an empty success.
                        when (it.isNotEmpty()) {
                            true -> mapTo(entries)
                            else -> null
                        }
                    }
                    if (mappedData == null) {
                        emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                    } else {
                        // The upstream isUpdating flag is kept so callers still know whether
                        // fresher data may follow.
                        emit(Response.Success(mappedData, response.isUpdating))
                    }
                }
                is Response.Error -> emit(Response.Error(response.error))
                else -> Unit
            }
        }
    }

    private fun mapTo(modelData: List<EndpointSSEntries>): List<EndpointSSEntriesModel> {
        val finalList = modelData.map {
             // For example, SSIT_WIFI_SUBOPT_SSID maps to WIFI, while any type not listed falls to
             // OTHER, the same value as the default, info, feedback and popup group; all four
             // system types map to HIGH_CPU.
             val category = it.notificationType.let {
                 when {
                     (
                             it == EndPointCategory.SSIT_DEFAULT.value ||
                             it == EndPointCategory.SSIT_INFO.value ||
                             it == EndPointCategory.SSIT_FEEDBACK.value ||
                             it == EndPointCategory.SSIT_USER_POPUP_ENABLED.value ||
                             it == EndPointCategory.SSIT_USER_POPUP_DISABLED.value
                     ) -> {
                         EndPointCategoryValue.OTHER.value
                     }
                     (
                             it == EndPointCategory.SSIT_WIFI_OTHER.value ||
                             it == EndPointCategory.SSIT_WIFI_SUBOPT_AP.value ||
                             it == EndPointCategory.SSIT_WIFI_SUBOPT_BAND.value ||
                             it == EndPointCategory.SSIT_WIFI_SUBOPT_SIGNAL.value ||
                             it == EndPointCategory.SSIT_WIFI_SUBOPT_SSID.value
                     ) -> {
                         EndPointCategoryValue.WIFI.value
                     }
                     (
                             it == EndPointCategory.SSIT_SYS_HIGH_CPU.value ||
                             it == EndPointCategory.SSIT_SYS_LOW_MEM.value ||
                             it == EndPointCategory.SSIT_SYS_HIGH_SWAP.value ||
                             it == EndPointCategory.SSIT_SYS_HIGH_IOPS.value
                    ) -> {
                         EndPointCategoryValue.HIGH_CPU.value
                     }
                     else -> {
                         EndPointCategoryValue.OTHER.value
                     }
                 }
            }

            EndpointSSEntriesModel(
                notificationType = category,
                notificationCount = it.notificationCount,
                usersNotified = it.usersNotified
            )
        }

        // groupBy keeps categories in first-seen order and never creates an empty group, so reduce
        // always has an element. Two WIFI entries with counts 3 and 4 and users 1 and 2 become one
        // WIFI model with 7 and 3.
        val groupByList = finalList.groupBy { it.notificationType }.map {
            it.value.reduce { acc, ss ->
                EndpointSSEntriesModel(
                    notificationType = acc.notificationType,
                    notificationCount = acc.notificationCount + ss.notificationCount,
                    usersNotified = acc.usersNotified + ss.usersNotified,
                )
            }
        }
        // The result holds one model per distinct category value.
        return groupByList
    }
}
