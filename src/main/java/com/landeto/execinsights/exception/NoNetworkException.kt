/*
 * A plain Exception that takes a required message and adds no behaviour.
 */
package com.landeto.execinsights.exception

class NoNetworkException(message: String) : Exception(message)
