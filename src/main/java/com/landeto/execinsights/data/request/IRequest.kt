/*
 * Declares a single validity check that request types can implement.
 */
package com.landeto.execinsights.data.request

interface IRequest {
    fun isValid(): Boolean
}
