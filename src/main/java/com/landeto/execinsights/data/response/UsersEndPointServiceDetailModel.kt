/*
 * Unannotated copy of the feedback record, whose timeStamp is a String instead of a Long.
 */
package com.landeto.execinsights.data.response

data class UsersEndPointServiceDetailModel(
    val userName: String = "",
    val timeStamp: String = "",
    val notificationMessage: String = "",
    val helpful : Boolean = true,
    val device: String = "",
    val ssitName: String = ""
)
