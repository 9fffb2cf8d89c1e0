/*
 * Routes a RootError into either the private or the internet traffic transaction state of
 * NetworkViewModel, chosen by the TrafficType fixed at construction.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.constant.TrafficType
import com.landeto.execinsights.error.RootError

internal class InternetTransactionErrorHandler(
    private val trafficType: TrafficType,
    private val model: NetworkViewModel
) : Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        // Traffic types other than PRIVATE and INTERNET leave both transaction states untouched
        // and drop the error.
        when (trafficType) {
            TrafficType.PRIVATE ->
                model._totalTrafficTransactionPrivateData.value =
                    UIState.Error(error)
            TrafficType.INTERNET ->
                model._totalTrafficTransactionInternetData.value =
                    UIState.Error(error)
            else ->
                {}
        }
    }

}
