/*
 * Routes a RootError into either the private or the internet traffic volume state of
 * NetworkViewModel. The TrafficType fixed at construction picks which state gets the error.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.constant.TrafficType
import com.landeto.execinsights.error.RootError

internal class InternetTrafficVolumeErrorHandler(
    private val trafficType: TrafficType,
    private val model: NetworkViewModel
) : Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        // Any TrafficType other than PRIVATE or INTERNET falls to the empty branch, so the error
        // is dropped and no state changes.
        when (trafficType) {
            TrafficType.PRIVATE ->
                model._totalTrafficVolumePrivateData.value =
                    UIState.Error(error)
            TrafficType.INTERNET ->
                model._totalTrafficVolumeInternetData.value =
                    UIState.Error(error)
            else ->
                {}
        }
    }

}
