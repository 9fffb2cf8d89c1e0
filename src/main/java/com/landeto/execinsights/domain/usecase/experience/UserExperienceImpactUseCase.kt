package com.landeto.execinsights.domain.usecase.experience

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.ImpactingMyUserResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.ImpactingMyUserModel
import com.landeto.execinsights.model.NetworkSubTypeModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Use case responsible for providing the user experience impact data.
 *
 * @property expRepository Repository to fetch user experience data.
 */
class UserExperienceImpactUseCase(
    private val expRepository: ExperienceRepository,
) {

    /**
     * Fetches the user experience impact based on a list of request objects.
     *
     * @param request A list of RequestObjects representing the requests to be processed.
     * @return A Flow emitting the result as Response objects.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<Any>> =
        flow {
            // Collecting the user experience incident data from the repository.
            expRepository.fetchUserExpIncidentData(request).collect { response ->
                if (response is Response.Success) {
                    // The first element carries the totals, the second the network subtypes; an empty
                    // data list gives null here.
                    val responseList =
                        response.data.getOrNull(0)?.entries

                    // A missing first element, null entries or an empty entries list all end in
                    // ENTRIES_FAILED_ERROR, so Success is only emitted with at least one entry.
                    if (!responseList.isNullOrEmpty()) {
                        // Creating a list of network subtypes from the second request's (INCIDENTS) entries.
                        val networkSubTypeModel = getNetworkSubtypeList(response.data.getOrNull(1)?.entries.orEmpty())

                        // Mapping data to ImpactingMyUserModel.
                        emit(
                            Response.Success(
                                data = mapData(
                                    responseList,
                                    networkSubTypeModel,
                                ),
                                isUpdating = response.isUpdating,
                            ),
                        )
                    } else {
                        emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR)) // Error : Entries are missing or empty
                    }
                } else {
                    // Any response other than Success is passed on unchanged, including its
                    // original error or state.
                    emit(response)
                }
            }
        }

    /**
     * Creates a list of network subtypes based on the given response list.
     *
     * @param responseList A list of ImpactingMyUserResponse objects.
     * @return A list of NetworkSubTypeModel objects representing the network subtypes.
     */
    private fun getNetworkSubtypeList(responseList: List<ImpactingMyUserResponse>): List<NetworkSubTypeModel> {
        // Builds one subtype model per entry, in the same order as the response. The index always
        // lies within responseList, so getOrNull yields null only for a null element.
        return List(responseList.size) { rowIndex ->
            val temp = responseList.getOrNull(rowIndex)

            if (temp != null) {
                NetworkSubTypeModel(
                    impactedUser = temp.impactedUsers,
                    incidentSubType = temp.incidentSubtype,
                    incidentCount = temp.incidentCount,
                )
            } else {
                NetworkSubTypeModel()
            }
        }
    }

    /**
     * Maps the response data into an ImpactingMyUserModel.
     *
     * @param responseList The list of response data.
     * @param list The list of network subtypes.
     * @return An ImpactingMyUserModel representing the mapped data.
     */
    private fun mapData(
        responseList: List<ImpactingMyUserResponse>,
        list: List<NetworkSubTypeModel> = emptyList(),
    ): ImpactingMyUserModel {
        // The app, device and network totals come from the first entry alone; networkSubType is
        // the given list.
        val impactingMyUserModel = responseList.getOrNull(0)
        return if (impactingMyUserModel != null) {
            ImpactingMyUserModel(
                appIncidentCount = impactingMyUserModel.appIncidentCount,
                appUsersImpacted = impactingMyUserModel.appUsersImpacted,
                deviceIncidentCount = impactingMyUserModel.deviceIncidentCount,
                deviceUsersImpacted = impactingMyUserModel.deviceUsersImpacted,
                networkIncidentCount = impactingMyUserModel.networkIncidentCount,
                networkUsersImpacted = impactingMyUserModel.networkUsersImpacted,
                networkSubTypes = list,
            )
        } else {
            // With no first entry, only the subtype list is set and every other field keeps its
            // constructor default.
            ImpactingMyUserModel(networkSubTypes = list)
        }
    }
}
